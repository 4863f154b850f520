/*
 * Concrete application class: it wires collaborators into RdvMobileApplication and exposes the
 * running instance statically. onCreate records the instance and assigns restClient and reporting
 * before the base onCreate, which uses reporting at once. Networking setup is moved off the main
 * thread.
 */
package at.plandata.rdv4m_mobile;

import android.annotation.SuppressLint;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;

@SuppressLint("Registered")
public final class RdvMobileApplication_
    extends RdvMobileApplication
{

    /**
     * Null until onCreate has run.
     */
    private static RdvMobileApplication instance;

    public static RdvMobileApplication getInstance() {
        return instance;
    }

    private void initComponents() {
        new Prefs_(this);
        restClient = RestClientImpl_.getInstance_(this);
        reporting = Reporting_.getInstance(this);
    }

    @Override
    public void onCreate() {
        instance = this;
        // Must come before super.onCreate, because the base method reads reporting in its first
        // lines and would otherwise throw NullPointerException.
        initComponents();
        super.onCreate();
    }

    @Override
    void initNetworking() {
        // Runs the base setup on a background executor, so getHttpClient can still return null
        // right after onCreate. A Throwable from the setup is handed to the thread's default
        // uncaught-exception handler.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RdvMobileApplication_.super.initNetworking();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

}
