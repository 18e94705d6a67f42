package user;

/**
 * The current user under the name the web page code uses; UserManager holds the data.
 */
public class UserDataUtils {

    private static final UserDataUtils INSTANCE = new UserDataUtils();

    public static UserDataUtils getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    public String getUserName() {
        return UserManager.getInstance().getUserName();
    }

    public String getFaceUrl() {
        return UserManager.getInstance().getFaceUrl();
    }

    public String getPhone() {
        return UserManager.getInstance().getPhone();
    }
}
