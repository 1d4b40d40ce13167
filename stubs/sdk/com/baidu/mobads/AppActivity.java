/* Stand-in for the bd (com.baidu) ad SDK's landing page settings: the action bar theme. */
package com.baidu.mobads;

public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_BLUE_THEME
    }

    static ActionBarColorTheme theme;

    public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
        theme = colorTheme;
    }
}
