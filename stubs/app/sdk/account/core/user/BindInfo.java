// Stand-in for the account SDK: a third-party platform bound to the account.
package app.sdk.account.core.user;

public class BindInfo {
    public String platform;
}
