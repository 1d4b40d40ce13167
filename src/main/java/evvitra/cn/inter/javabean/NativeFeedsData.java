/*
 * Holds a native feed item's data from BaseData along with its rendered view and two optional
 * exposure callbacks; render code sets a callback, and onExposured or onExposuredSelfRender later
 * forwards the event to it.
 */
package evvitra.cn.inter.javabean;

import android.view.View;
import android.view.ViewGroup;

import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;

public class NativeFeedsData extends BaseData<NativeFeeds> {
  /**
   * Transient, so the view and callbacks are skipped when the bean is serialized.
   */
  private transient View nativeView;
  private transient NativeExposuredCallback nativeExposuredCallback;
  private transient NativeSelfRenderExposuredCallback nativeSelfRenderExposuredCallback;

  public View getNativeView() {
    return nativeView;
  }

  public void setNativeView(View nativeView) {
    this.nativeView = nativeView;
  }

  /**
   * Does nothing until setNativeExposuredCallback has supplied a callback.
   */
  public void onExposured() {
    if (nativeExposuredCallback != null) {
      nativeExposuredCallback.onNativeExposured();
    }
  }

  /**
   * Passes the container and view through unchanged, and does nothing when no self-render callback
   * is set.
   */
  public void onExposuredSelfRender(ViewGroup viewGroup, View view) {
    if (nativeSelfRenderExposuredCallback != null) {
      nativeSelfRenderExposuredCallback.onNativeExposured(viewGroup, view);
    }
  }

  public void setNativeExposuredCallback(NativeExposuredCallback nativeExposuredCallback) {
    this.nativeExposuredCallback = nativeExposuredCallback;
  }

  public void setNativeSelfRenderExposuredCallback(
      NativeSelfRenderExposuredCallback nativeSelfRenderExposuredCallback) {
    this.nativeSelfRenderExposuredCallback = nativeSelfRenderExposuredCallback;
  }
}
