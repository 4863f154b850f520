/*
 * A spinner that starts with no item selected and shows its prompt as a hint in that state.
 * setAdapter wraps the given adapter in a dynamic proxy that forwards every call to the real
 * adapter, except getView with a negative position. That call instead inflates a simple spinner
 * item carrying the prompt. It then uses reflection on AdapterView's private methods to set the
 * selected and next-selected positions to -1.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends AppCompatSpinner {
  public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public NoDefaultSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected SpinnerAdapter wrapAdapter(SpinnerAdapter adapter) {
    // The proxy implements only SpinnerAdapter, so the spinner sees none of the other interfaces
    // the original adapter may implement. The original must be non-null, because getClass is
    // called on it.
    return (SpinnerAdapter) Proxy.newProxyInstance(
        adapter.getClass().getClassLoader(),
        new Class[]{SpinnerAdapter.class},
        new SpinnerAdapterProxy(adapter)
    );
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void setAdapter(SpinnerAdapter orig) {
    SpinnerAdapter adapter = wrapAdapter(orig);

    // The reflective resets below come after super.setAdapter, so they override whatever selection
    // it left.
    super.setAdapter(adapter);

    // let's make sure nothing is selected now
    Method method;
    try {
      // Both private methods are looked up by name on AdapterView. If either is missing or
      // inaccessible, the exception is rethrown as a RuntimeException and setAdapter fails
      // outright.
      method = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
      method.setAccessible(true);
      method.invoke(this, -1);
      method = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
      method.setAccessible(true);
      method.invoke(this, -1);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  protected class SpinnerAdapterProxy implements InvocationHandler {
    protected SpinnerAdapter adapter;
    protected Method getViewMethod;

    protected SpinnerAdapterProxy(SpinnerAdapter adapter) {
      this.adapter = adapter;
      try {
        // getView is resolved once so that invoke can compare each intercepted method against it.
        this.getViewMethod = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    protected View getViewWithPrompt(int position, View convertView, ViewGroup parent) throws IllegalAccessException {
      // A negative position gets a freshly inflated simple_spinner_item with the spinner prompt as
      // its hint. convertView is not reused in that case.
      if (position < 0) {
        final TextView v = (TextView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(android.R.layout.simple_spinner_item, parent, false);
        v.setHint(getPrompt());
        return v;
      }

      return adapter.getView(position, convertView, parent);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      try {
        // Example: getView(-1, …) is answered by getViewWithPrompt, while getView(2, …) and any
        // other method, such as getCount, are invoked on the wrapped adapter. The &&
        // short-circuits, so args[0] is read only for getView.
        return method.equals(this.getViewMethod)
            && (int) (Integer) args[0] < 0
            ? getViewWithPrompt((int) (Integer) args[0], (View) args[1], (ViewGroup) args[2])
            : (method.invoke(this.adapter, args));
      } catch (InvocationTargetException e) {
        // Unwraps exceptions thrown by the real adapter, so callers see the original exception
        // rather than the reflection wrapper.
        throw e.getTargetException();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

  }
}
