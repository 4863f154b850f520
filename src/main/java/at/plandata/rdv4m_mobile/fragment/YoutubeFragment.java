/*
 * Shows description text and plays the video given by videoId in an embedded YouTube player.
 * initPlayer sets the text and, for a non-empty id, initializes the player manually; when the
 * player is ready it switches to full screen and loads the video from the start. A full-screen
 * listener hides the toolbar and description and zeroes the player's margins, restoring the
 * margins captured beforehand on exit. Back first leaves full screen, and an empty id hides the
 * player and shows an error snackbar.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays one video from videoId and shows description; the player follows the fragment's lifecycle
 * (paused on stop, resumed, released on destroy).
 */
public class YoutubeFragment extends BaseFragment {
    YouTubePlayerView playerView;

    TextView descriptionView;

    String description;

    String videoId;

    @Override
    protected int getTintModule() {
        return 0;
    }

    @Override
    public boolean onBackIntercepted() {
        // Back is consumed only to leave full screen; otherwise the parent decides.
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
            return true;
        }

        return super.onBackIntercepted();
    }

    void initPlayer() {
        descriptionView.setText(description);

        if (StringUtils.isNotEmpty(videoId)) {
            // Automatic initialization must be off before initialize is called manually with a
            // listener.
            playerView.setEnableAutomaticInitialization(false);

            getLifecycle().addObserver(playerView);

            // The same LayoutParams object is kept by the listeners below, which change its
            // margins in place.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();

            // Original margins, restored when leaving full screen
            final int[] margins = new int[]{layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin};

            playerView.initialize(new YouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // The view may already be gone when the player becomes ready late, so full
                    // screen is skipped then.
                    if (playerView != null)
                        playerView.enterFullScreen();

                    // Starts playback at 0 seconds.
                    youTubePlayer.loadVideo(videoId, 0f);
                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {
                }

                @Override
                public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

                }

                @Override
                public void onApiChange(YouTubePlayer youTubePlayer) {

                }

                @Override
                public void onVideoId(YouTubePlayer youTubePlayer, String s) {

                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {

                }

                @Override
                public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

                }

                @Override
                public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {

                }
            }, true);

            playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
                @Override
                public void onYouTubePlayerExitFullScreen() {
                    activity.getToolbar().setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.VISIBLE);

                    // Restores the four margins captured before initialization, in left, top,
                    // right, bottom order.
                    layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                }

                @Override
                public void onYouTubePlayerEnterFullScreen() {
                    activity.getToolbar().setVisibility(View.GONE);
                    descriptionView.setVisibility(View.GONE);

                    // Zero margins let the player fill the whole screen while the toolbar and
                    // description are hidden.
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            });
        } else {
            // A null or empty id hides the player and skips initialization.
            playerView.setVisibility(View.GONE);

            snackbarHelper.showLong("Fehler beim Laden der Video-URL");
        }
    }
}
