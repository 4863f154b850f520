/*
 * Keeps one stack of detached views per view type, so cells that leave the screen can be pushed
 * and later popped for reuse.
 */
package at.privinia.android.tablefixheaders.library;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

class Recycler {
    private Stack<View>[] stacks;

    @SuppressWarnings("unchecked")
    public Recycler(int typeCount) {
        stacks = new Stack[typeCount];
        for (int i = 0; i < typeCount; i++) {
            stacks[i] = new Stack<>();
        }
    }

    public void recycle(View view, int viewType) {
        stacks[viewType].push(view);
    }

    public View obtain(int viewType) {
        try {
            // An empty stack or an out-of-range type both yield null, so the caller must then
            // inflate a new view.
            return stacks[viewType].pop();
        } catch (EmptyStackException | IndexOutOfBoundsException e) {
            return null;
        }
    }
}
