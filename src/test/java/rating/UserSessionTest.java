/*
 * Tests the account rules UserSession reads from the JSON stored under "registered_user". Each
 * test writes that JSON through store, then asks the session. The session is the user manager of
 * the app's Hilt component, so the test writes to the same storage the app reads.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import stubhost.HostTestRunner;

/** The rules the screens read from the stored user: registration, account states, signup grace period. */
@RunWith(HostTestRunner.class)
public class UserSessionTest {

    private UserSession session;

    @Before
    public void setUp() {
        AppComponent component = (AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent();
        session = component.getUserManager();
    }

    private void store(String status, String profileStatus, boolean unpaid, String signupDate) {
        // A null profileStatus writes "profileData":null. A null signupDate keeps the profile but
        // writes "signup_date":null. For example, ("active", "expired", false, null) gives
        // {"status":"expired","signup_date":null}.
        String profile = profileStatus == null ? "null" : "{\"status\":\"" + profileStatus + "\",\"signup_date\":"
                + (signupDate == null ? "null" : "\"" + signupDate + "\"") + "}";
        // The unpaid argument is written as is_login_feature_unlocked, and the cases below expect
        // isUnpaid to follow it.
        session.getStorage().setString("registered_user", "{\"uuid\":\"u-1\",\"method\":\"password\",\"status\":\"" + status
                + "\",\"is_login_feature_unlocked\":" + unpaid + ",\"profileData\":" + profile + ",\"entity\":\"team\"}");
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // Locale.US keeps the digits ASCII whatever the machine's default locale is. daysAgo(0) is
        // today in yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Test
    public void accountStatesComeFromTheAccountOrItsProfile() {
        // Expired is read from the profile's status even while the account itself is active.
        store("active", "expired", false, null);
        assertTrue(session.isExpired());
        assertFalse(session.isDisabled());
        assertFalse(session.isUnpaid());

        // Disabled is read from the account's status while its profile is active.
        store("disabled", "active", true, null);
        assertTrue(session.isDisabled());
        assertFalse(session.isExpired());
        assertTrue(session.isUnpaid());

        // Without a profile, the session reports neither expired nor disabled.
        store("active", null, false, null);
        assertFalse(session.isExpired());
        assertFalse(session.isDisabled());
    }

    @Test
    public void signupGracePeriodEndsAfterFiveWeeks() {
        // Five weeks is 35 days, so 36 and 34 days fall on either side without testing the
        // boundary day itself.
        store("active", "active", false, daysAgo(36));
        assertTrue(session.isPastSignupGracePeriod());
        store("active", "active", false, daysAgo(34));
        assertFalse(session.isPastSignupGracePeriod());
        store("active", "active", false, null);
        assertFalse(session.isPastSignupGracePeriod());
    }

    @Test
    public void registrationIsCachedUntilLogout() {
        // An empty stored string counts as not registered.
        session.getStorage().setString("registered_user", "");
        assertFalse(session.isRegistered());
        store("active", "active", false, null);
        assertTrue(session.isRegistered());
        // A positive check is cached: only logout clears it.
        session.getStorage().setString("registered_user", "");
        assertTrue(session.isRegistered());
        store("active", "active", false, null);
        // Logout clears the cached check and stores "" under the key, which is why the default "x"
        // is not returned.
        session.logout();
        assertFalse(session.isRegistered());
        assertEquals("", session.getStorage().getString("registered_user", "x"));
    }
}
