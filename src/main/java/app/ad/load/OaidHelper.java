/*
 * Keeps the device OAID in a static field and starts the miitmdid identifier SDK, whose callback
 * fills that field.
 */
package app.ad.load;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidHelper {
  public static String oaid = "";
  public static String setOaid(String id){
    oaid = id;
    return oaid;
  }
  public static String getOaid() {
    return oaid;
  }

  public static void init(Context context) {
    try {
      // Probing the class by name lets init return quietly when the identifier SDK is not on the
      // classpath.
      Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
    } catch (ClassNotFoundException e) {
      // ignored
      return;
    }
    JLibrary.InitEntry(context);
    // The result arrives later through OaidListener, which stores it via setOaid.
    MdidSdkHelper.InitSdk(context, true, new OaidListener());
  }
}
