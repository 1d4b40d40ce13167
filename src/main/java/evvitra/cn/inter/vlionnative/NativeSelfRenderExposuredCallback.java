/*
 * Receives the container and view passed to NativeFeedsData.onExposuredSelfRender.
 */
package evvitra.cn.inter.vlionnative;

import android.view.View;
import android.view.ViewGroup;

public interface NativeSelfRenderExposuredCallback {
  void onNativeExposured(ViewGroup viewGroup, View view);
}
