/*
 * Holds string constants, each set once when the interface is first initialized by passing an
 * encoded literal to Base64Util.decode. The literal text alone does not show the resulting values.
 * All fields are filled in the order they are declared, and any exception from decode stops
 * initialization of the interface, which makes every field unusable.
 */
package com.welnonia.ads;

public interface StringTable {
    /**
     * Interface fields are implicitly public, static and final. These are not compile-time
     * constants, so the first read of any one of them runs the whole initializer in order.
     */
    String STRING_A = Base64Util.decode("lnTrEbn8PSpvcdnpiT1cUojQkJcE/Uw1xYNOQh68E8yA+Ag+jmdyDWmEKWvXNipk\n" + "    ");
    String STRING_B = Base64Util.decode("v5uhn0uRI08L82IpRmF7jzR0HN2F8EZ29pGFHWRVfpM=\n" + "    ");
    String STRING_C = Base64Util.decode("4U8DOfcGKo5/rbS/8/WhVGa5b1Ic32Id\n" + "    ");
    String STRING_D = Base64Util.decode("NsBmWDtZAZc=\n" + "    ");
    String STRING_E = Base64Util.decode("mtZiu7fxbHw=\n" + "    ");
    String STRING_F = Base64Util.decode("qfSA3AdB6k0=\n" + "    ");
    String STRING_G = Base64Util.decode("L759XTSfJNk=\n" + "    ");
    String STRING_H = Base64Util.decode("fpJlGncRrEE=\n" + "    ");
    String STRING_I = Base64Util.decode("VWdrfUAt1zQ=\n" + "    ");
    String STRING_J = Base64Util.decode("v0pAfioC1gM=\n" + "    ");
    String STRING_K = Base64Util.decode("Q8QF/GWKTvE=\n" + "    ");
    String STRING_L = Base64Util.decode("AxzkZAzZN/c=\n" + "    ");
    String STRING_M = Base64Util.decode("/xr9cgItXbLrJF1WMHtwAw==\n" + "    ");
    String STRING_N = Base64Util.decode("B02L6fNibdLrJF1WMHtwAw==\n" + "    ");
    String STRING_O = Base64Util.decode("OF8P9dhUBmo=\n" + "    ");
    String STRING_P = Base64Util.decode("MP0AjTo/KcE=\n" + "    ");
    String STRING_Q = Base64Util.decode("8dFHfIcM2RXM+BlI6DH9rw==\n" + "    ");
    String STRING_R = Base64Util.decode("3+JmUduOxXo=\n" + "    ");
    String STRING_S = Base64Util.decode("7CgZvrBbMuuOMeBS4DIkUg==\n" + "    ");
    String STRING_T = Base64Util.decode("yxSLZS+MjYA=\n" + "    ");
    String STRING_U = Base64Util.decode("7j63mCiIhpA=\n" + "    ");
    String STRING_V = Base64Util.decode("pxYRVHqNONM=\n" + "    ");
    String STRING_W = Base64Util.decode("XjJ6+1ixrX4=\n" + "    ");
    String STRING_X = Base64Util.decode("9tIxzmTUMRM=\n" + "    ");
    String STRING_Y = Base64Util.decode("e/vhsa7ANYg=\n" + "    ");
    /**
     * Set through a static interface method rather than a direct call, and runs between STRING_Y
     * and STRING_A_CAP in declaration order.
     */
    String STRING_Z = initZ();

    static String initZ() {
        Base64Util.decode("Col3Sr6na7HzzAHJWi/dDQ==\n" + "    ");
        // Only the result of this second decode becomes the value of STRING_Z.
        return Base64Util.decode("LYc7wdd3HQ45leu/P59Wdg==\n" + "    ");
    }

    /**
     * This group of _CAP fields is decoded after STRING_Z and uses the same call pattern.
     */
    String STRING_A_CAP = Base64Util.decode("wRr6IPQn1nU=\n" + "    ");
    String STRING_B_CAP = Base64Util.decode("V5DmCC3mr1A=\n" + "    ");
    String STRING_C_CAP = Base64Util.decode("lvc35R/+/GE=\n" + "    ");
    String STRING_D_CAP = Base64Util.decode("T+zi5wjES0g=\n" + "    ");
    String STRING_E_CAP = Base64Util.decode("nSmw9dTS9dOfnhzlBRWF+A==\n" + "    ");
    String STRING_F_CAP = Base64Util.decode("qBASZiZk1IKanHzAW97Rs4d0XS2AxNa2Yq9z3M/BgB8=\n" + "    ");
    String STRING_G_CAP = Base64Util.decode("Pqh+TfNABABTkDYr9F2EQUoUjRdexp39\n" + "    ");
    String STRING_H_CAP = Base64Util.decode("9eoamOZgeKBFL/wwwiziG4CvXGVn0lnQ\n" + "    ");
    String STRING_I_CAP = Base64Util.decode("UyMerCInmJM=\n" + "    ");
    String STRING_J_CAP = Base64Util.decode("4/wA87HWr6E=\n" + "    ");
    String STRING_K_CAP = Base64Util.decode("pUYvWmgFaH4bbRBvN6LbIA==\n" + "    ");
    String STRING_L_CAP = Base64Util.decode("Tze9A4Ptl9Iju5rdHAkq7g==\n" + "    ");
    String STRING_M_CAP = Base64Util.decode("wfcXo3p/rHo=\n" + "    ");
    String STRING_N_CAP = Base64Util.decode("GRBe6CDdAsw=\n" + "    ");
    String STRING_O_CAP = Base64Util.decode("N9FNsdfsv+8Ycv4H4Pw2mDvonTu2x5Fe+n4+eXpQtKE=\n" + "    ");
    String STRING_P_CAP = Base64Util.decode("4SmHN/g4wfE=\n" + "    ");
    String STRING_Q_CAP = Base64Util.decode("8uuhByKkq1qfCL4s4tX2Cg7BhLXH3bLU\n" + "    ");
    String STRING_R_CAP = Base64Util.decode("19zvDYN/x1c=\n" + "    ");
    String STRING_S_CAP = Base64Util.decode("zPeoZhBxHz0=\n" + "    ");
    String STRING_T_CAP = Base64Util.decode("kdjrDiWy5B5U4Wh/S7jJzQ==\n" + "    ");
    String STRING_U_CAP = Base64Util.decode("vk+yAbh33485z4Bp9cenBQ==\n" + "    ");
    String STRING_V_CAP = Base64Util.decode("PwWgVlf/U4g30U2x1+y/70yex72v9qOn7/5RJQ5sflBKFI0XXsad/Q==\n" + "    ");
    String STRING_W_CAP = Base64Util.decode("JUx2iZlRZZM=\n" + "    ");
    String STRING_X_CAP = Base64Util.decode("hvf21maF6Xk=\n" + "    ");
    String STRING_Y_CAP = Base64Util.decode("MkXyER6U3xY=\n" + "    ");
    String STRING_Z_CAP = Base64Util.decode("x4gtMZlDm4k=\n" + "    ");
    /**
     * This group of fields ending in 0 is decoded last, so a failure here still stops
     * initialization of the whole interface.
     */
    String STRING_A0 = Base64Util.decode("k0LMrRJVG90J2RG1WYjyewv+/AZXsKD7\n" + "    ");
    String STRING_B0 = Base64Util.decode("4va0B4P/9RbhikQ5gx8i6EoUjRdexp39\n" + "    ");
    String STRING_C0 = Base64Util.decode("CP/GajN2LFlKFI0XXsad/Q==\n" + "    ");
    String STRING_D0 = Base64Util.decode("K2+2CTEriE+PNihHLVmcyO5gJ/sGJ3zXgEv+I2oCBhKuqIHqKEt4wg==\n" + "    ");
    String STRING_E0 = Base64Util.decode("k0LMrRJVG90J2RG1WYjye6vLpTKpD0gyU2GgiidytnY=\n" + "    ");
    String STRING_F0 = Base64Util.decode("Z0uvlG4Yifc=\n" + "    ");
    String STRING_G0 = Base64Util.decode("PwWgVlf/U4g30U2x1+y/76lWDzL1BUS9lRzHQfyGoZeVF+XoTOZbRw==\n" + "    ");
    String STRING_H0 = Base64Util.decode("inEPLC1xUDs=\n" + "    ");
    String STRING_I0 = Base64Util.decode("/P1QTRxoK4gyTcnGnJuwvhy/aTUKgRhq\n" + "    ");
    String STRING_J0 = Base64Util.decode("xRzOIQzMx245ZqypWvFpxbbGOIEuZalU3gKdhl4Gm6r1UAeJ6o7Odg==\n" + "    ");
    String STRING_K0 = Base64Util.decode("ftNZ5lWiqaD0L/nxTLGWRnOkntr7Li1uShSNF17Gnf0=\n" + "    ");
    String STRING_L0 = Base64Util.decode("f4TID7wjNXQ=\n" + "    ");
    String STRING_M0 = Base64Util.decode("U2GgiidytnY=\n" + "    ");
    String STRING_N0 = Base64Util.decode("w4pDwUNRwC8=\n" + "    ");
    String STRING_O0 = Base64Util.decode("7FZDSVTZ7R+PYu6ytGPcMA==\n" + "    ");
    String STRING_P0 = Base64Util.decode("N9FNsdfsv+9KKfSZ7Lz5xQCfsy4jyh7iT5kOYL324Enpv+6pxbBAeE49eM8PtgVs\n" + "    ");
    String STRING_Q0 = Base64Util.decode("JYByrG4xVzxslrnxArxpwpT1inP+BnWFwM2dFVSE8tk=\n" + "    ");
    String STRING_R0 = Base64Util.decode("psTarhkshMp43fJfkEzgfw==\n" + "    ");
    String STRING_S0 = Base64Util.decode("bsyPgXTUgE8=\n" + "    ");
}
