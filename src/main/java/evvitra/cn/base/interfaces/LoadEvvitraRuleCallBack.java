package evvitra.cn.base.interfaces;

/**
 * Tells the host whether the scene rules were loaded from the server.
 */
public interface LoadEvvitraRuleCallBack {
    void loadEvvitraRuleSuccess();

    void loadEvvitraRuleFail(int code, String msg);
}
