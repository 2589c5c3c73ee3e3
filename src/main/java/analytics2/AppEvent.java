/*
 * Defines the app's catalogue of analytics events, each as a final nested subclass of the abstract
 * AppEvent, which is itself a BaseAction. Each event answers getTitle with a fixed event name. An
 * event that carries data also overrides buildParams: it takes the LinkedHashMap that the parent's
 * buildParams returns and appends its own keys in a fixed order before returning it. Events with
 * no arguments are mostly shared INSTANCE objects, while data-bearing events hold final public
 * fields set once in the constructor, some guarded by Kotlin null checks, and many define
 * value-based equals, hashCode and toString. Connection events extend ConnectionAnalyticsBase,
 * either directly or through ConnectionDetailsEvent, and the troubleshoot events embed an optional
 * UnableToConnectEvent whose own map they merge into theirs. UnableToConnectEvent is also
 * Parcelable and is written and rebuilt in one fixed field order.
 */
package analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import analytics.AnalyticsKit;
import app.connection.SpeedTestConfig;
import app.connection.VpnConnectionProperties;
import app.kit.action.BaseAction;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.AtomInnerException;
import com.valtavo.core.model.NotificationData;
import com.valtavo.core.model.RootCheck;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Abstract root for every event below; it declares no members of its own, so apart from each
 * subclass's overrides all behaviour comes from BaseAction. Every nested type is static, so an
 * event is created without any enclosing AppEvent. All of them are final except
 * ConnectionDetailsEvent, so an instanceof test in an equals method matches only that exact event
 * type.
 */
public abstract class AppEvent extends BaseAction {

    // region app launch
    public static final class LaunchedEvent extends AppEvent {

        /**
         * The private constructor below makes this the only LaunchedEvent that can exist. Callers
         * share this one object, and because it has no fields there is nothing else to tell two
         * launches apart.
         */
        public static final LaunchedEvent INSTANCE = new LaunchedEvent();

        private LaunchedEvent() {
        }

        /**
         * Like every getTitle in this catalogue, it checks the kit for null and otherwise ignores
         * it, so the event name never depends on which kit asks. A null kit fails here, before any
         * title is returned.
         */
        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_launched";
        }
    }

    /**
     * A singleton for the support-ticket click, sent with the title alone. The private constructor
     * keeps INSTANCE as its only object, and because buildParams is not overridden nothing is
     * added beyond the parent's keys.
     */
    public static final class ClickSupportTicketEvent extends AppEvent {

        public static final AppEvent.ClickSupportTicketEvent INSTANCE = new AppEvent.ClickSupportTicketEvent();

        private ClickSupportTicketEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_support_ticket";
        }
    }
    // endregion

    // region app user authentication
    public static final class LoginEvent extends AppEvent {

        /**
         * Only loginVia is null-checked in the constructor; method is stored exactly as given.
         * equals compares both fields through Intrinsics.areEqual, which treats two null values as
         * equal and otherwise defers to String.equals.
         */
        public final String loginVia;
        public final String method;

        public LoginEvent(String loginVia, String method) {
            Intrinsics.checkNotNullParameter(loginVia, "loginVia");

            this.loginVia = loginVia;
            this.method = method;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_logged_in";
        }

        /**
         * Starts from the parent's map and appends login_via, then method. LinkedHashMap keeps
         * insertion order, so these two keys follow whatever the parent wrote. If the parent had
         * already written one of these names, put replaces the value but leaves the key in its
         * earlier position.
         */
        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("login_via", loginVia);
            params.put("method", method);
            return params;
        }

        public String toString() {
            return "Login(loginVia=" + this.loginVia + ", method=" + this.method + ")";
        }

        /**
         * Uses the usual 31-based fold over the same two fields that equals compares, so equal
         * events hash alike. Worked example: loginVia "a" hashes to 97 and method "b" to 98,
         * giving 31*97+98 = 3105.
         */
        public int hashCode() {
            return (31 * this.loginVia.hashCode()) + this.method.hashCode();
        }

        /**
         * No identity shortcut is needed here. instanceof already rejects null and every other
         * type, and because the class is final it matches only LoginEvent.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof LoginEvent)) {
                return false;
            }
            LoginEvent loginEvent = (LoginEvent) obj;
            return Intrinsics.areEqual(this.loginVia, loginEvent.loginVia) && Intrinsics.areEqual(this.method, loginEvent.method);
        }
    }

    /**
     * Carries one reason string, sent under the key reason. toString, equals and hashCode all work
     * from that single field, so two failures with the same reason are equal and share
     * reason.hashCode(). Nothing is null-checked at construction.
     */
    public static final class LoginFailedEvent extends AppEvent {

        public final String reason;

        public LoginFailedEvent(String reason) {
            this.reason = reason;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_login_failed";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The reason is put even when it is null; LinkedHashMap accepts null values, so the
            // key is present either way.
            params.put("reason", reason);
            return params;
        }

        public String toString() {
            return "LoginFailed(reason=" + this.reason + ")";
        }

        public int hashCode() {
            return this.reason.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof LoginFailedEvent)) {
                return false;
            }
            return Intrinsics.areEqual(this.reason, ((LoginFailedEvent) obj).reason);
        }
    }

    /**
     * Holds the same two fields as LoginEvent and sends them under the same key names, but reports
     * its own title. Neither field is null-checked here. equals and hashCode follow the LoginEvent
     * pattern, so the pair ("a", "b") hashes to 3105 in both classes, but the two classes never
     * compare equal to each other.
     */
    public static final class MultipleCredentialsFoundEvent extends AppEvent {

        public final String loginVia;
        public final String method;

        public MultipleCredentialsFoundEvent(String loginVia, String method) {
            this.loginVia = loginVia;
            this.method = method;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_multiple_credentials_found";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("login_via", loginVia);
            params.put("method", method);
            return params;
        }

        public String toString() {
            return "MultipleCredentialsFound(loginVia=" + this.loginVia + ", method=" + this.method + ")";
        }

        public int hashCode() {
            return (31 * this.loginVia.hashCode()) + this.method.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof MultipleCredentialsFoundEvent)) {
                return false;
            }
            MultipleCredentialsFoundEvent multipleCredentialsFoundEvent = (MultipleCredentialsFoundEvent) obj;
            return Intrinsics.areEqual(this.loginVia, multipleCredentialsFoundEvent.loginVia) && Intrinsics.areEqual(this.method, multipleCredentialsFoundEvent.method);
        }
    }

    /**
     * Takes no arguments yet is not a singleton. Each new instance fixes loginVia to the same
     * literal, which is the only key the event adds. It defines no equals or hashCode of its own,
     * so comparison falls to the parent chain.
     */
    public static final class LoginClickEvent extends AppEvent {

        public final String loginVia;

        public LoginClickEvent() {
            this.loginVia = "login form";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_login";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("login_via", loginVia);
            return params;
        }
    }

    /**
     * Only reason is null-checked; selectedInterfaceScreen may be null and is still put. In that
     * case the map holds a null value under selected_interface_screen rather than leaving the key
     * out.
     */
    public static final class LogoutEvent extends AppEvent {

        public final String selectedInterfaceScreen;
        public final String reason;

        public LogoutEvent(String selectedInterfaceScreen, String reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.reason = reason;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_logout";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("reason", reason);
            return params;
        }
    }
    // endregion

    // region Fetch account info
    public static final class FetchAccountInfoFailedEvent extends AppEvent {

        /**
         * The constructor takes code first, but buildParams writes it last. loginVia, username and
         * method must be non-null; reason may be null.
         */
        public final String loginVia;
        public final String username;
        public final String method;
        public final String reason;
        public final int code;

        public FetchAccountInfoFailedEvent(int code, String loginVia, String username, String method, String reason) {
            Intrinsics.checkNotNullParameter(loginVia, "loginVia");
            Intrinsics.checkNotNullParameter(username, "username");
            Intrinsics.checkNotNullParameter(method, "method");
            this.loginVia = loginVia;
            this.username = username;
            this.method = method;
            this.reason = reason;
            this.code = code;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_fetch_account_info";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("login_via", loginVia);
            params.put("username", username);
            params.put("method", method);
            params.put("reason", reason);
            // code is an int, so putting it into the raw map boxes it to an Integer; consumers of
            // the map see a number here, not a string.
            params.put("code", code);
            return params;
        }

        public String toString() {
            return "FetchAccountInfoFailed(loginVia=" + this.loginVia + ", username=" + this.username + ", method=" + this.method + ", reason=" + this.reason + ", code=" + this.code + ")";
        }

        /**
         * Folds the four strings left to right with multiplier 31 and then adds code without
         * multiplying it. With all four strings "a" (hash 97) and code 5: 97, 3104, 96321,
         * 2986048, then 2986048*31+5 = 92567493.
         */
        public int hashCode() {
            return (((((((this.loginVia.hashCode() * 31) + this.username.hashCode()) * 31) + this.method.hashCode()) * 31) + this.reason.hashCode()) * 31) + this.code;
        }

        /**
         * Compares every field that hashCode uses, so equal objects always produce equal hashes.
         * The int code is compared with ==, and the strings go through areEqual.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof FetchAccountInfoFailedEvent)) {
                return false;
            }
            FetchAccountInfoFailedEvent fetchAccountInfoFailedEvent = (FetchAccountInfoFailedEvent) obj;
            return Intrinsics.areEqual(this.loginVia, fetchAccountInfoFailedEvent.loginVia) && Intrinsics.areEqual(this.username, fetchAccountInfoFailedEvent.username) && Intrinsics.areEqual(this.method, fetchAccountInfoFailedEvent.method) && Intrinsics.areEqual(this.reason, fetchAccountInfoFailedEvent.reason) && this.code == fetchAccountInfoFailedEvent.code;
        }
    }

    /**
     * Records a boolean and a protocol string. The boolean is sent under shared_locations_state
     * and the string under default_protocol_value; the map holds the boolean boxed, not as text.
     */
    public static final class AppApplyUserConfigurationEvent extends AppEvent {

        public final boolean sharedLocationState;
        public final String defaultProtocolValue;

        public AppApplyUserConfigurationEvent(boolean sharedLocationState, String defaultProtocolValue) {
            this.sharedLocationState = sharedLocationState;
            this.defaultProtocolValue = defaultProtocolValue;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_apply_user_configuration";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("shared_locations_state", sharedLocationState);
            params.put("default_protocol_value", defaultProtocolValue);
            return params;
        }

        public String toString() {
            return "AppApplyUserConfiguration(sharedLocationState=" + this.sharedLocationState + ", defaultProtocolValue=" + this.defaultProtocolValue + ")";
        }

        /**
         * The boolean counts as 1 or 0 before the fold. With true and protocol "a": 1*31+97 = 128.
         * With false and the same protocol: 0*31+97 = 97.
         */
        public int hashCode() {
            return (((this.sharedLocationState ? 1 : 0) * 31) + this.defaultProtocolValue.hashCode());
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof AppApplyUserConfigurationEvent)) {
                return false;
            }
            AppApplyUserConfigurationEvent appApplyUserConfigurationEvent = (AppApplyUserConfigurationEvent) obj;
            return this.sharedLocationState == appApplyUserConfigurationEvent.sharedLocationState && Intrinsics.areEqual(this.defaultProtocolValue, appApplyUserConfigurationEvent.defaultProtocolValue);
        }
    }
    // endregion

    // region Refresh Access Token
    public static final class FailFetchAccessTokenEvent extends AppEvent {

        /**
         * action is not a constructor argument: every instance fixes it to the same literal, so
         * only reason, errorCode and method vary between events. No field here is null-checked.
         */
        public final String reason;
        public final int errorCode;
        public final String method;
        public final String action;

        public FailFetchAccessTokenEvent(String reason, int errorCode, String method) {
            this.reason = reason;
            this.errorCode = errorCode;
            this.method = method;
            this.action = "refresh token";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_to_fetch_accesstoken";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("reason", reason);
            // errorCode is boxed to an Integer when put, so it reaches the map as a number
            // alongside the string keys.
            params.put("error_code", errorCode);
            params.put("method", method);
            params.put("action", action);
            return params;
        }
    }
    // endregion

    // region refresh userDetails

    public static final class FailFetchUserDetailsEvent extends AppEvent {

        /**
         * The constructor order is errorCode, reason, method, action, refreshToken; method and
         * action must be non-null. buildParams writes reason, error_code, method and action, in
         * that order, after the parent's keys. No equals or hashCode is defined here.
         */
        public final String reason;
        public final int errorCode;
        public final String method;
        public final String action;
        public final String refreshToken;

        public FailFetchUserDetailsEvent(int errorCode, String reason, String method, String action, String refreshToken) {
            Intrinsics.checkNotNullParameter(method, "method");
            Intrinsics.checkNotNullParameter(action, "action");
            this.reason = reason;
            this.errorCode = errorCode;
            this.method = method;
            this.action = action;
            this.refreshToken = refreshToken;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_fetch_user_details";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("reason", reason);
            params.put("error_code", errorCode);
            params.put("method", method);
            params.put("action", action);
            return params;
        }
    }

    public static final class RetryFetchUserDetailsEvent extends AppEvent {

        /**
         * Shared single instance behind a private constructor, sent with the title only.
         */
        public static final RetryFetchUserDetailsEvent INSTANCE = new RetryFetchUserDetailsEvent();

        private RetryFetchUserDetailsEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_retry_fetch_user_details";
        }
    }
    // endregion

    // region sections
    public static final class ClickSectionEvent extends AppEvent {

        /**
         * currentScreen and clickedOn are sent as current_screen and clicked_on. toString prints
         * them with the labels via and routeTo, so log lines use different words from the map
         * keys.
         */
        public final String currentScreen;
        public final String clickedOn;

        public ClickSectionEvent(String currentScreen, String clickedOn) {
            this.currentScreen = currentScreen;
            this.clickedOn = clickedOn;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_section";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("current_screen", currentScreen);
            params.put("clicked_on", clickedOn);
            return params;
        }

        public String toString() {
            return "AppClickSection(via=" + this.currentScreen + ", routeTo=" + this.clickedOn + ")";
        }

        /**
         * With currentScreen "a" and clickedOn "b": 97*31+98 = 3105. The same pair also hashes to
         * 3105 in LoginEvent, but equals keeps the two classes apart through its instanceof test.
         */
        public int hashCode() {
            return (this.currentScreen.hashCode() * 31) + this.clickedOn.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ClickSectionEvent)) {
                return false;
            }
            ClickSectionEvent clickSectionEvent = (ClickSectionEvent) obj;
            return Intrinsics.areEqual(this.currentScreen, clickSectionEvent.currentScreen) && Intrinsics.areEqual(this.clickedOn, clickSectionEvent.clickedOn);
        }
    }
    // endregion

    // region support section - ideas forum
    public static final class IdeasForumClickEvent extends AppEvent {

        /**
         * Private constructor plus INSTANCE gives one shared object. It reports a title only and
         * adds nothing to the parent's parameters.
         */
        public static final IdeasForumClickEvent INSTANCE = new IdeasForumClickEvent();

        private IdeasForumClickEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_ideas_forum";
        }
    }
    // endregion

    // region support section - Slack channel
    public static final class SlackChannelClickEvent extends AppEvent {

        /**
         * Another title-only singleton. Code that needs this event refers to INSTANCE, because the
         * private constructor rules out new instances.
         */
        public static final SlackChannelClickEvent INSTANCE = new SlackChannelClickEvent();

        private SlackChannelClickEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_slack_channel";
        }
    }
    // endregion


    // region SupportCenterClickEvent
    public static final class SupportCenterClickEvent extends AppEvent {

        /**
         * Title-only singleton. Because buildParams is not overridden, the map sent with it is
         * exactly what the parent produces.
         */
        public static final SupportCenterClickEvent INSTANCE = new SupportCenterClickEvent();

        private SupportCenterClickEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_support_center";
        }
    }
    // endregion

    public static final class DialogActionEvent extends AppEvent {

        /**
         * DialogActionEvent sends one key, via. There is no equals override, so separate
         * instances compare by identity.
         */
        public final String via;

        /**
         * Stores via as given, null included; the title reported does not depend on via.
         */
        public DialogActionEvent(String via) {
            this.via = via;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_route_live_chat";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("via", via);
            return params;
        }
    }

    public static final class ReturnSwitchWorkspaceEvent extends AppEvent {

        /**
         * Title-only singleton guarded by a private constructor.
         */
        public static final ReturnSwitchWorkspaceEvent INSTANCE = new ReturnSwitchWorkspaceEvent();

        private ReturnSwitchWorkspaceEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_return_switch_workspace";
        }
    }

    // region support section - refer a friend

    public static final class ReferAFriendEvent extends AppEvent {

        /**
         * Three strings, none null-checked, sent in declaration order as
         * selected_interface_screen, selected_interface and initiated_by. equals and hashCode use
         * the same three fields in the same order.
         */
        public final String selectedInterfaceScreen;
        public final String selectedInterface;
        public final String initiatedBy;

        public ReferAFriendEvent(String selectedInterfaceScreen, String selectedInterface, String initiatedBy) {
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.selectedInterface = selectedInterface;
            this.initiatedBy = initiatedBy;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_refer_a_friend";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_interface", selectedInterface);
            params.put("initiated_by", initiatedBy);
            return params;
        }

        public String toString() {
            return "ReferAFriend(selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedInterface=" + this.selectedInterface + ", initiatedBy=" + this.initiatedBy + ")";
        }

        /**
         * Three-field fold: with every field "a", 97*31+97 = 3104, then 3104*31+97 = 96321.
         */
        public int hashCode() {
            return (((this.selectedInterfaceScreen.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.initiatedBy.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ReferAFriendEvent)) {
                return false;
            }
            ReferAFriendEvent referAFriendEvent = (ReferAFriendEvent) obj;
            return Intrinsics.areEqual(this.selectedInterfaceScreen, referAFriendEvent.selectedInterfaceScreen) && Intrinsics.areEqual(this.selectedInterface, referAFriendEvent.selectedInterface) && Intrinsics.areEqual(this.initiatedBy, referAFriendEvent.initiatedBy);
        }
    }
    // endregion

    // region support section - view refer a friend
    public static final class ViewReferAFriendEvent extends AppEvent {

        /**
         * selectedInterfaceScreen is a field initializer, so every instance reports "Dashboard";
         * only the other two values come from the constructor. The constant still takes part in
         * equals and hashCode, but because it is the same everywhere it never makes two events
         * differ.
         */
        public final String selectedInterfaceScreen = "Dashboard";
        public final String selectedInterface;
        public final String initiatedBy;

        public ViewReferAFriendEvent(String selectedInterface, String initiatedBy) {
            this.selectedInterface = selectedInterface;
            this.initiatedBy = initiatedBy;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_refer_a_friend";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_interface", selectedInterface);
            params.put("initiated_by", initiatedBy);
            return params;
        }

        public String toString() {
            return "ViewReferAFriendEvent(selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedInterface=" + this.selectedInterface + ", initiatedBy=" + this.initiatedBy + ")";
        }

        public int hashCode() {
            return (((selectedInterfaceScreen.hashCode() * 31) + selectedInterface.hashCode()) * 31) + initiatedBy.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ViewReferAFriendEvent)) {
                return false;
            }
            ViewReferAFriendEvent viewReferAFriendEvent = (ViewReferAFriendEvent) obj;
            // Comparing the constant field is redundant but harmless; the result depends only on
            // selectedInterface and initiatedBy.
            return Intrinsics.areEqual(selectedInterfaceScreen, viewReferAFriendEvent.selectedInterfaceScreen) &&
                    Intrinsics.areEqual(selectedInterface, viewReferAFriendEvent.selectedInterface) &&
                    Intrinsics.areEqual(initiatedBy, viewReferAFriendEvent.initiatedBy);
        }
    }
    // endregion

    // region support section - view support center
    public static final class ViewSupportScreenEvent extends AppEvent {

        /**
         * Title-only singleton with a private constructor.
         */
        public static final ViewSupportScreenEvent INSTANCE = new ViewSupportScreenEvent();

        private ViewSupportScreenEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_support_screen";
        }
    }
    // endregion

    // region workspace switching
    public static final class SwitchWorkspaceClickEvent extends AppEvent {

        /**
         * Title-only singleton with a private constructor; no parameters are added.
         */
        public static final SwitchWorkspaceClickEvent INSTANCE = new SwitchWorkspaceClickEvent();

        private SwitchWorkspaceClickEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_switch_workspace";
        }
    }

    public static final class RouteSwitchWorkspaceEvent extends AppEvent {

        /**
         * host is stored unchecked and sent under the key host. This class defines no equals or
         * hashCode.
         */
        public final String host;

        public RouteSwitchWorkspaceEvent(String host) {
            this.host = host;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_route_switch_workspace";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("host", host);
            return params;
        }
    }

    /**
     * Both fields are fixed initializers, so every instance sends the same code 8029 and the same
     * reason text. The class takes no constructor arguments but offers no INSTANCE either, so each
     * use may create a new object.
     */
    public static final class FailSwitchWorkspaceEvent extends AppEvent {

        public final int code = 8029;
        public final String reason = "It seems like you've entered incorrect credentials. Please double-check your username and password and try logging in again.";

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_switch_workspace";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The int code is boxed when put, and reason follows it in the map.
            params.put("code", code);
            params.put("reason", reason);
            return params;
        }
    }
    // endregion

    // region web login
    public static final class ReturnWebLoginEvent extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final ReturnWebLoginEvent INSTANCE = new ReturnWebLoginEvent();

        private ReturnWebLoginEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_return_web_login";
        }
    }

    /**
     * Same shape as RouteSwitchWorkspaceEvent, a single host key, but reported under its own
     * title. No equals or hashCode is defined.
     */
    public static final class RouteWebLoginEvent extends AppEvent {

        public final String host;

        public RouteWebLoginEvent(String host) {
            this.host = host;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_route_web_login";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("host", host);
            return params;
        }
    }
    // endregion

    // region troubleshoot
    public static final class CompleteTroubleshootEvent extends AppEvent {

        /**
         * Wraps an optional UnableToConnectEvent and a required result string; only result is
         * null-checked. buildParams merges the nested event's map first and writes result last, so
         * the result key holds this event's value even if the nested map also carried one.
         */
        public final String result;
        public final UnableToConnectEvent unableToConnect;

        public CompleteTroubleshootEvent(UnableToConnectEvent unableToConnect, String result) {
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
            this.unableToConnect = unableToConnect;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_complete_troubleshoot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The field is copied into a local before the null test. When no nested event was
            // given, the map holds only the parent's keys plus result.
            UnableToConnectEvent unableToConnectEvent = unableToConnect;
            if (unableToConnectEvent != null) {
                // The nested event builds its whole map with the same kit, including its parent's
                // keys. putAll then overwrites any same-named keys already present, while
                // LinkedHashMap keeps those keys in their earlier positions.
                params.putAll(unableToConnectEvent.buildParams(analyticsKit));
            }
            params.put("result", result);
            return params;
        }

        public String toString() {
            return "CompleteTroubleshootEvent(result=" + this.result + ", unableToConnect=" + this.unableToConnect + ")";
        }

        /**
         * A null nested event contributes 0, so CompleteTroubleshootEvent(null, "a") hashes to
         * 31*97 = 3007. Otherwise the nested event's own hashCode is added.
         */
        public int hashCode() {
            return (31 * this.result.hashCode()) + (this.unableToConnect == null ? 0 : this.unableToConnect.hashCode());
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof CompleteTroubleshootEvent)) {
                return false;
            }
            CompleteTroubleshootEvent completeTroubleshootEvent = (CompleteTroubleshootEvent) obj;
            // areEqual on the nested events treats two nulls as equal and otherwise calls
            // UnableToConnectEvent.equals, which compares all nine of its fields.
            return Intrinsics.areEqual(this.result, completeTroubleshootEvent.result) && Intrinsics.areEqual(this.unableToConnect, completeTroubleshootEvent.unableToConnect);
        }
    }

    /**
     * Only action is null-checked; the nested UnableToConnectEvent may be null and is then skipped
     * in buildParams. errorCode is sent as error_code, a different key from the atom_error_code
     * the nested event writes, so both can appear in one map.
     */
    public static final class StartTroubleshootEvent extends AppEvent {

        public final String action;
        public final String vpnState;
        public final UnableToConnectEvent unableToConnect;
        public final String via;
        public final int errorCode;

        public StartTroubleshootEvent(
                String action,
                String vpnState,
                UnableToConnectEvent unableToConnectEvent,
                String via,
                int errorCode
        ) {
            Intrinsics.checkNotNullParameter(action, "action");
            this.action = action;
            this.vpnState = vpnState;
            this.unableToConnect = unableToConnectEvent;
            this.via = via;
            this.errorCode = errorCode;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_start_troubleshoot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            UnableToConnectEvent unableToConnectEvent = unableToConnect;
            if (unableToConnectEvent != null) {
                params.putAll(unableToConnectEvent.buildParams(analyticsKit));
            }
            // This event's own keys are written after the merge, so action, vpn_state, via and
            // error_code always carry this event's values, not any from the nested map.
            params.put("action", action);
            params.put("vpn_state", vpnState);
            params.put("via", via);
            params.put("error_code", errorCode);
            return params;
        }

        public String toString() {
            return "StartTroubleshootEvent(action=" + this.action + ", vpnState=" + this.vpnState + ", unableToConnect=" + this.unableToConnect + ", via=" + this.via + ", errorCode=" + this.errorCode + ")";
        }

        public int hashCode() {
            // Folds action, vpnState, the nested event (0 when null) and via, then adds errorCode.
            // With all strings "a", no nested event and errorCode 2: 3104, 96224, 2983041, then
            // 2983041*31+2 = 92474273.
            return (31 * ((31 * ((31 * ((31 * action.hashCode()) + vpnState.hashCode())) + (unableToConnect == null ? 0 : unableToConnect.hashCode()))) + via.hashCode())) + errorCode;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof StartTroubleshootEvent)) {
                return false;
            }
            StartTroubleshootEvent startTroubleshootEvent = (StartTroubleshootEvent) obj;
            return Intrinsics.areEqual(action, startTroubleshootEvent.action) &&
                    Intrinsics.areEqual(vpnState, startTroubleshootEvent.vpnState) &&
                    Intrinsics.areEqual(unableToConnect, startTroubleshootEvent.unableToConnect) &&
                    Intrinsics.areEqual(via, startTroubleshootEvent.via) && errorCode == startTroubleshootEvent.errorCode;
        }
    }

    /**
     * Pairs a solution string with an optional nested UnableToConnectEvent; neither is
     * null-checked. solution is written after the merge, so its value wins over any solution key
     * in the nested map.
     */
    public static final class TroubleshootActionEvent extends AppEvent {

        public final String solution;
        public final UnableToConnectEvent unableToConnect;

        public TroubleshootActionEvent(UnableToConnectEvent unableToConnect, String solution) {
            this.solution = solution;
            this.unableToConnect = unableToConnect;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_cta_troubleshoot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            UnableToConnectEvent unableToConnectEvent = unableToConnect;
            if (unableToConnectEvent != null) {
                params.putAll(unableToConnectEvent.buildParams(analyticsKit));
            }
            params.put("solution", solution);
            return params;
        }

        public String toString() {
            return "TroubleshootActionEvent(solution=" + this.solution + ", unableToConnect=" + this.unableToConnect + ")";
        }

        public int hashCode() {
            // Same formula as CompleteTroubleshootEvent: 31 times the solution's hash, plus the
            // nested event's hash or 0 when it is absent.
            return (31 * this.solution.hashCode()) + (this.unableToConnect == null ? 0 : this.unableToConnect.hashCode());
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof TroubleshootActionEvent)) {
                return false;
            }
            TroubleshootActionEvent troubleshootActionEvent = (TroubleshootActionEvent) obj;
            return Intrinsics.areEqual(this.solution, troubleshootActionEvent.solution) && Intrinsics.areEqual(this.unableToConnect, troubleshootActionEvent.unableToConnect);
        }
    }

    /**
     * Three independent strings, none null-checked, sent as connection_state, reason and
     * session_id. There is no nested event here, so the map is just the parent's keys plus these
     * three.
     */
    public static final class TroubleshootReasonClickEvent extends AppEvent {

        public final String connectionState;
        public final String reason;
        public final String sessionId;

        public TroubleshootReasonClickEvent(String connectionState, String reason, String sessionId) {
            this.connectionState = connectionState;
            this.reason = reason;
            this.sessionId = sessionId;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_troubleshoot_reason";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connection_state", connectionState);
            params.put("reason", reason);
            params.put("session_id", sessionId);
            return params;
        }

        /**
         * The toString label differs from the class name; search logs for
         * AppClickTroubleshootReason, not the class name.
         */
        public String toString() {
            return "AppClickTroubleshootReason(connectionState=" + this.connectionState + ", reason=" + this.reason + ", sessionId=" + this.sessionId + ")";
        }

        public int hashCode() {
            // With all three fields "a", the value is 96321, the same three-field fold used by
            // ReferAFriendEvent.
            return (((this.connectionState.hashCode() * 31) + this.reason.hashCode()) * 31) + this.sessionId.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof TroubleshootReasonClickEvent)) {
                return false;
            }
            TroubleshootReasonClickEvent troubleshootReasonClickEvent = (TroubleshootReasonClickEvent) obj;
            return Intrinsics.areEqual(this.connectionState, troubleshootReasonClickEvent.connectionState) && Intrinsics.areEqual(this.reason, troubleshootReasonClickEvent.reason) && Intrinsics.areEqual(this.sessionId, troubleshootReasonClickEvent.sessionId);
        }
    }

    /**
     * Sends a single connection_state value. equals and hashCode rest on that field alone, and
     * toString labels the object AppClickTroubleshoot.
     */
    public static final class TroubleshootScreenClickEvent extends AppEvent {

        public final String connectionState;

        public TroubleshootScreenClickEvent(String connectionState) {
            this.connectionState = connectionState;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_troubleshoot_screen";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connection_state", connectionState);
            return params;
        }

        public String toString() {
            return "AppClickTroubleshoot(connectionState=" + this.connectionState + ")";
        }

        public int hashCode() {
            return this.connectionState.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof TroubleshootScreenClickEvent)) {
                return false;
            }
            return Intrinsics.areEqual(this.connectionState, ((TroubleshootScreenClickEvent) obj).connectionState);
        }
    }


    /**
     * Same structure as TroubleshootActionEvent with source in place of solution: the optional
     * nested event is merged first, then source is written so it takes precedence.
     */
    public static final class CancelTroubleshootEvent extends AppEvent {

        public final String source;
        public final UnableToConnectEvent unableToConnect;

        public CancelTroubleshootEvent(UnableToConnectEvent unableToConnect, String source) {
            this.source = source;
            this.unableToConnect = unableToConnect;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cancel_troubleshoot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            UnableToConnectEvent unableToConnectEvent = unableToConnect;
            if (unableToConnectEvent != null) {
                params.putAll(unableToConnectEvent.buildParams(analyticsKit));
            }
            params.put("source", source);
            return params;
        }

        public String toString() {
            return "CancelTroubleshootEvent(source=" + this.source + ", unableToConnect=" + this.unableToConnect + ")";
        }

        public int hashCode() {
            // 31 times the source's hash plus the nested event's hash, or 0 when there is no
            // nested event.
            return (31 * this.source.hashCode()) + (this.unableToConnect == null ? 0 : this.unableToConnect.hashCode());
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof CancelTroubleshootEvent)) {
                return false;
            }
            CancelTroubleshootEvent cancelTroubleshootEvent = (CancelTroubleshootEvent) obj;
            return Intrinsics.areEqual(this.source, cancelTroubleshootEvent.source) && Intrinsics.areEqual(this.unableToConnect, cancelTroubleshootEvent.unableToConnect);
        }
    }


    /**
     * type is null-checked at construction and is the only value added to the map. Equality and
     * hash follow from type alone.
     */
    public static final class PingTimeEvent extends AppEvent {

        public final String type;

        public PingTimeEvent(String type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_ping_time";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("type", type);
            return params;
        }

        public String toString() {
            return "PingTime(type=" + this.type + ")";
        }

        public int hashCode() {
            return this.type.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof PingTimeEvent)) {
                return false;
            }
            return Intrinsics.areEqual(this.type, ((PingTimeEvent) obj).type);
        }
    }
    // endregion

    // region Request Location

    public static final class RetryLocationsClicked extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final RetryLocationsClicked INSTANCE = new RetryLocationsClicked();

        private RetryLocationsClicked() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_reload_locations";
        }
    }

    /**
     * The filters list is kept by reference, so changes a caller makes to it afterwards show up in
     * buildParams, equals and hashCode. searchParam is sent under search_bar_content, not under
     * its field name.
     */
    public static final class RequestLocationEvent extends AppEvent {

        public final String searchParam;
        public final String selectedInterface;
        public final ArrayList<String> filters;

        public RequestLocationEvent(String searchParam, String selectedInterface, ArrayList<String> filters) {
            this.searchParam = searchParam;
            this.selectedInterface = selectedInterface;
            this.filters = filters;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_submit_request_location";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("search_bar_content", searchParam);
            params.put("selected_interface", selectedInterface);

            // A zero-length array lets toArray allocate one of the right size. Arrays.toString
            // then renders filters such as A and B as "[A, B]", and an empty list as "[]". The
            // value is sent as one string, not as a list.
            String[] array = new String[0];
            String filtersText = Arrays.toString(this.filters.toArray(array));
            // Arrays.toString returns a non-null string for a non-null array, so this Kotlin check
            // passes whenever the list was present.
            Intrinsics.checkNotNullExpressionValue(filtersText, "toString(...)");

            params.put("selected_filters", filtersText);
            return params;
        }

        public String toString() {
            return "RequestLocation(searchParam=" + this.searchParam + ", selectedInterface=" + this.selectedInterface + ", filters=" + this.filters + ")";
        }

        public boolean equals(Object obj) {
            // Identity is tested first, so an object is equal to itself without comparing any
            // fields. Otherwise the three fields are compared and the first mismatch returns
            // false.
            if (this != obj) {
                if (!(obj instanceof RequestLocationEvent)) {
                    return false;
                }
                RequestLocationEvent requestLocationEvent = (RequestLocationEvent) obj;
                if (!Intrinsics.areEqual(this.searchParam, requestLocationEvent.searchParam) || !Intrinsics.areEqual(this.selectedInterface, requestLocationEvent.selectedInterface) || !Intrinsics.areEqual(this.filters, requestLocationEvent.filters)) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Three-field fold in which the list contributes ArrayList.hashCode, which itself
            // depends on each element in order. Reordering the filters therefore changes the hash.
            return (((this.searchParam.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.filters.hashCode();
        }
    }

    /**
     * Same as RequestLocationEvent plus a free-text comment, reported under its own title. Its
     * filters are kept by reference and rendered the same way.
     */
    public static final class SubmitRequestLocationEvent extends AppEvent {

        public final String searchParam;
        public final String comment;
        public final String selectedInterface;
        public final ArrayList<String> filters;

        public SubmitRequestLocationEvent(String searchParam, String comment, String selectedInterface, ArrayList<String> filters) {
            this.searchParam = searchParam;
            this.comment = comment;
            this.selectedInterface = selectedInterface;
            this.filters = filters;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_submit_request_location_comments";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("search_bar_content", searchParam);
            // comment is written between search_bar_content and selected_interface, which fixes
            // its position in the map's order.
            params.put("comment", comment);
            params.put("selected_interface", selectedInterface);

            String[] array = new String[0];
            String filtersText = Arrays.toString(this.filters.toArray(array));
            Intrinsics.checkNotNullExpressionValue(filtersText, "toString(...)");

            params.put("selected_filters", filtersText);
            return params;
        }

        public String toString() {
            return "SubmitRequestLocation(searchParam=" + this.searchParam + ", comment=" + this.comment + ", selectedInterface=" + this.selectedInterface + ", filters=" + this.filters + ")";
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof SubmitRequestLocationEvent)) {
                    return false;
                }
                SubmitRequestLocationEvent submitRequestLocationEvent = (SubmitRequestLocationEvent) obj;
                if (!Intrinsics.areEqual(this.searchParam, submitRequestLocationEvent.searchParam) || !Intrinsics.areEqual(this.comment, submitRequestLocationEvent.comment) || !Intrinsics.areEqual(this.selectedInterface, submitRequestLocationEvent.selectedInterface) || !Intrinsics.areEqual(this.filters, submitRequestLocationEvent.filters)) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Four-field fold that includes the comment; the list's hash depends on element order.
            return (((((this.searchParam.hashCode() * 31) + this.comment.hashCode()) * 31) + this.selectedInterface.hashCode()) * 31) + this.filters.hashCode();
        }
    }

    /**
     * Sends a single country value, and the one-line equals both checks identity and compares that
     * field. The hash is simply country.hashCode().
     */
    public static final class CitiesViewedEvent extends AppEvent {

        public final String country;

        public CitiesViewedEvent(String country) {
            this.country = country;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cities_viewed";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("country", country);
            return params;
        }

        public String toString() {
            return "CitiesViewed(country=" + this.country + ")";
        }

        public int hashCode() {
            return this.country.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof CitiesViewedEvent) && Intrinsics.areEqual(this.country, ((CitiesViewedEvent) obj).country));
        }
    }

    /**
     * locationType is fixed to "Country" for every instance, so only sortVia varies. The value is
     * sent under sort_by even though the field is named sortVia.
     */
    public static final class SortLocationsEvent extends AppEvent {

        public final String locationType;
        public final String sortVia;

        public SortLocationsEvent(String sortVia) {
            this.locationType = "Country";
            this.sortVia = sortVia;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_sort_list";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("location_type", locationType);
            params.put("sort_by", sortVia);
            return params;
        }

        public String toString() {
            return "Sort(locationType=" + this.locationType + ", sortVia=" + this.sortVia + ")";
        }

        public int hashCode() {
            // Because locationType is constant, events differ in hash only through sortVia; with
            // sortVia "a" the result is "Country".hashCode()*31+97.
            return (this.locationType.hashCode() * 31) + this.sortVia.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof SortLocationsEvent)) {
                return false;
            }
            SortLocationsEvent sortEvent = (SortLocationsEvent) obj;
            return Intrinsics.areEqual(this.locationType, sortEvent.locationType) && Intrinsics.areEqual(this.sortVia, sortEvent.sortVia);
        }
    }

    /**
     * locationName is sent under the short key name. equals is the one-expression form with an
     * identity shortcut.
     */
    public static final class TabOnRecommendedLocationEvent extends AppEvent {

        public final String locationName;

        public TabOnRecommendedLocationEvent(String locationName) {
            this.locationName = locationName;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_recommended_location";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("name", locationName);
            return params;
        }

        public String toString() {
            return "TabOnRecommendedLocationEvent(locationName=" + this.locationName + ")";
        }

        public int hashCode() {
            return this.locationName.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof TabOnRecommendedLocationEvent) && Intrinsics.areEqual(this.locationName, ((TabOnRecommendedLocationEvent) obj).locationName));
        }
    }
    // endregion

    // region Expiry reminders
    public static final class ShowExpiryPopupEvent extends AppEvent {

        /**
         * The constructor order is billingCycle, paymentGateway, via, but buildParams writes
         * payment_gateway before billing_cycle. None of the three values is null-checked.
         */
        public final String billingCycle;
        public final String paymentGateway;
        public final String via;

        public ShowExpiryPopupEvent(String billingCycle, String paymentGateway, String via) {
            this.billingCycle = billingCycle;
            this.paymentGateway = paymentGateway;
            this.via = via;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_expiry_popup_shown";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("payment_gateway", paymentGateway);
            params.put("billing_cycle", billingCycle);
            params.put("via", via);
            return params;
        }

        public String toString() {
            return "ShowExpiryPopup(billingCycle=" + this.billingCycle + ", paymentGateway=" + this.paymentGateway + ", via=" + this.via + ")";
        }


        public boolean equals(Object obj) {
            if (!(obj instanceof ShowExpiryPopupEvent)) {
                return false;
            }
            ShowExpiryPopupEvent showExpiryPopupEvent = (ShowExpiryPopupEvent) obj;
            return Intrinsics.areEqual(this.billingCycle, showExpiryPopupEvent.billingCycle) && Intrinsics.areEqual(this.paymentGateway, showExpiryPopupEvent.paymentGateway) && Intrinsics.areEqual(this.via, showExpiryPopupEvent.via);
        }

        public int hashCode() {
            // Folds the fields in constructor order, not in the order the keys are written to the
            // map.
            return (((this.billingCycle.hashCode() * 31) + this.paymentGateway.hashCode()) * 31) + this.via.hashCode();
        }
    }

    /**
     * billingCycle, paymentGateway and via must be non-null; accountStatus may be null. As in
     * ShowExpiryPopupEvent, payment_gateway is written before billing_cycle.
     */
    public static final class RouteToMemberAreaEvent extends AppEvent {

        public final String billingCycle;
        public final String paymentGateway;
        public final String accountStatus;
        public final String via;

        public RouteToMemberAreaEvent(String billingCycle, String paymentGateway, String accountStatus, String via) {
            Intrinsics.checkNotNullParameter(billingCycle, "billingCycle");
            Intrinsics.checkNotNullParameter(paymentGateway, "paymentGateway");
            Intrinsics.checkNotNullParameter(via, "via");
            this.billingCycle = billingCycle;
            this.paymentGateway = paymentGateway;
            this.accountStatus = accountStatus;
            this.via = via;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_route_member_area";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("payment_gateway", paymentGateway);
            params.put("billing_cycle", billingCycle);
            params.put("account_status", accountStatus);
            params.put("via", via);
            return params;
        }

        public String toString() {
            return "RouteToMemberArea(billingCycle=" + this.billingCycle + ", paymentGateway=" + this.paymentGateway + ", accountStatus=" + this.accountStatus + ", via=" + this.via + ")";
        }

        public int hashCode() {
            // Four-field fold; with all fields "a": 97, 3104, 96321, then 2986048.
            return (((((this.billingCycle.hashCode() * 31) + this.paymentGateway.hashCode()) * 31) + this.accountStatus.hashCode()) * 31) + this.via.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof RouteToMemberAreaEvent)) {
                return false;
            }
            RouteToMemberAreaEvent routeToMemberAreaEvent = (RouteToMemberAreaEvent) obj;
            return Intrinsics.areEqual(this.billingCycle, routeToMemberAreaEvent.billingCycle) && Intrinsics.areEqual(this.paymentGateway, routeToMemberAreaEvent.paymentGateway) && Intrinsics.areEqual(this.accountStatus, routeToMemberAreaEvent.accountStatus) && Intrinsics.areEqual(this.via, routeToMemberAreaEvent.via);
        }
    }

    /**
     * A single account_status value and no equals or hashCode of its own.
     */
    public static final class ViewExpiryMessageEvent extends AppEvent {

        public final String accountStatus;

        public ViewExpiryMessageEvent(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_expiry_message";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("account_status", accountStatus);
            return params;
        }
    }

    /**
     * Of the six strings, only billingCycle and paymentGateway are null-checked. buildParams
     * writes payment_gateway first, then the remaining five in constructor order.
     */
    public static final class ExpiryRenewClickedEvent extends AppEvent {

        public final String billingCycle;
        public final String paymentGateway;
        public final String via;
        public final String accountStatus;
        public final String payVia;
        public final String routeTo;

        public ExpiryRenewClickedEvent(String billingCycle, String paymentGateway, String via, String accountStatus, String payVia, String routeTo) {
            Intrinsics.checkNotNullParameter(billingCycle, "billingCycle");
            Intrinsics.checkNotNullParameter(paymentGateway, "paymentGateway");
            this.billingCycle = billingCycle;
            this.paymentGateway = paymentGateway;
            this.via = via;
            this.accountStatus = accountStatus;
            this.payVia = payVia;
            this.routeTo = routeTo;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_expiry_renew_clicked";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("payment_gateway", paymentGateway);
            params.put("billing_cycle", billingCycle);
            params.put("via", via);
            params.put("account_status", accountStatus);
            params.put("pay_via", payVia);
            params.put("route_to", routeTo);
            return params;
        }

        public String toString() {
            return "ExpiryRenewClicked(billingCycle=" + this.billingCycle + ", paymentGateway=" + this.paymentGateway + ", via=" + this.via + ", accountStatus=" + this.accountStatus + ", payVia=" + this.payVia + ", routeTo=" + this.routeTo + ")";
        }

        public int hashCode() {
            // Six fields overflow int arithmetic, which wraps silently. With all fields "a": 97,
            // 3104, 96321, 2986048, 92567585, then 92567585*31+97 = 2869595232, which wraps to
            // -1425372064.
            return (((((((((this.billingCycle.hashCode() * 31) + this.paymentGateway.hashCode()) * 31) + this.via.hashCode()) * 31) + this.accountStatus.hashCode()) * 31) + this.payVia.hashCode()) * 31) + this.routeTo.hashCode();
        }


        public boolean equals(Object obj) {
            if (!(obj instanceof ExpiryRenewClickedEvent)) {
                return false;
            }
            ExpiryRenewClickedEvent expiryRenewClickedEvent = (ExpiryRenewClickedEvent) obj;
            return Intrinsics.areEqual(this.billingCycle, expiryRenewClickedEvent.billingCycle) && Intrinsics.areEqual(this.paymentGateway, expiryRenewClickedEvent.paymentGateway) && Intrinsics.areEqual(this.via, expiryRenewClickedEvent.via) && Intrinsics.areEqual(this.accountStatus, expiryRenewClickedEvent.accountStatus) && Intrinsics.areEqual(this.payVia, expiryRenewClickedEvent.payVia) && Intrinsics.areEqual(this.routeTo, expiryRenewClickedEvent.routeTo);
        }
    }

    // endregion

    // region root detection
    public static final class RootCheckEvent extends AppEvent {

        /**
         * Holds a RootCheck, null-checked under the name data, and reads its values only when
         * buildParams runs. The map therefore reflects the RootCheck's state at send time rather
         * than at construction.
         */
        public final RootCheck rootCheck;

        public RootCheckEvent(RootCheck rootCheck) {
            Intrinsics.checkNotNullParameter(rootCheck, "data");
            this.rootCheck = rootCheck;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_root_check";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The three getters are called in this order each time buildParams runs; is_rooted is
            // boxed if the getter returns a primitive.
            params.put("is_rooted", rootCheck.isRooted());
            params.put("detected_via", rootCheck.getDetectedVia());
            params.put("extras", rootCheck.getExtras());
            return params;
        }
    }
    // endregion

    // region Restricted Popup
    public static final class ViewRestrictedLocationPopupEvent extends AppEvent {

        /**
         * selectedLocation and connectVia must be non-null; selectedInterfaceScreen may be null.
         * The keys are written in constructor order.
         */
        public final String selectedInterfaceScreen;
        public final String selectedLocation;
        public final String connectVia;

        public ViewRestrictedLocationPopupEvent(String selectedInterfaceScreen, String selectedLocation, String connectVia) {
            Intrinsics.checkNotNullParameter(selectedLocation, "selectedLocation");
            Intrinsics.checkNotNullParameter(connectVia, "connectVia");
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.selectedLocation = selectedLocation;
            this.connectVia = connectVia;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_restricted_location_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_location", selectedLocation);
            params.put("connect_via", connectVia);
            return params;
        }

        public String toString() {
            return "AppViewRestrictedLocationPopup(selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedLocation=" + this.selectedLocation + ", connectVia=" + this.connectVia + ")";
        }


        public boolean equals(Object obj) {
            if (!(obj instanceof ViewRestrictedLocationPopupEvent)) {
                return false;
            }
            ViewRestrictedLocationPopupEvent viewRestrictedLocationPopupEvent = (ViewRestrictedLocationPopupEvent) obj;
            return Intrinsics.areEqual(this.selectedInterfaceScreen, viewRestrictedLocationPopupEvent.selectedInterfaceScreen) && Intrinsics.areEqual(this.selectedLocation, viewRestrictedLocationPopupEvent.selectedLocation) && Intrinsics.areEqual(this.connectVia, viewRestrictedLocationPopupEvent.connectVia);
        }

        public int hashCode() {
            // Three-field fold over the same fields equals compares.
            return (((this.selectedInterfaceScreen.hashCode() * 31) + this.selectedLocation.hashCode()) * 31) + this.connectVia.hashCode();
        }
    }

    // endregion

    // region Free trial
    public static final class ShareFreeTrialEvent extends AppEvent {

        /**
         * Sends the deeplink string unchanged under the key deeplink. equals and hashCode use that
         * single field.
         */
        public final String deeplink;

        public ShareFreeTrialEvent(String deeplink) {
            this.deeplink = deeplink;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_share_free_trial";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("deeplink", deeplink);
            return params;
        }

        public String toString() {
            return "ShareFreeTrail(deeplink=" + this.deeplink + ")";
        }

        public int hashCode() {
            return this.deeplink.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof ShareFreeTrialEvent) && Intrinsics.areEqual(this.deeplink, ((ShareFreeTrialEvent) obj).deeplink));
        }
    }

    /**
     * Sends the same deeplink key as ShareFreeTrialEvent, so in the event stream only the title
     * tells the two apart.
     */
    public static final class ReferralDeeplinkEvent extends AppEvent {

        public final String deeplink;

        public ReferralDeeplinkEvent(String deeplink) {
            this.deeplink = deeplink;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_request_free_trial";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("deeplink", deeplink);
            return params;
        }

        public String toString() {
            return "RequestFreeTrail(deeplink=" + this.deeplink + ")";
        }

        public int hashCode() {
            return this.deeplink.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof ReferralDeeplinkEvent) && Intrinsics.areEqual(this.deeplink, ((ReferralDeeplinkEvent) obj).deeplink));
        }
    }

    /**
     * A single endpoint value. The hash is endpoint.hashCode(), and equals has an identity
     * shortcut.
     */
    public static final class RetryFreeTrialEvent extends AppEvent {

        public final String endpoint;

        public RetryFreeTrialEvent(String endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_retry_free_trial";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("endpoint", endpoint);
            return params;
        }

        public String toString() {
            return "RetryFreeTrail(endpoint=" + this.endpoint + ")";
        }

        public int hashCode() {
            return this.endpoint.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof RetryFreeTrialEvent) && Intrinsics.areEqual(this.endpoint, ((RetryFreeTrialEvent) obj).endpoint));
        }
    }

    public static final class FreeTrialSuccessEvent extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final FreeTrialSuccessEvent INSTANCE = new FreeTrialSuccessEvent();

        private FreeTrialSuccessEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_free_trial_success_popup";
        }
    }

    /**
     * Sends a single action value and compares by that field alone.
     */
    public static final class ClickFreeTrialSuccessPopupEvent extends AppEvent {

        public final String action;

        public ClickFreeTrialSuccessPopupEvent(String action) {
            this.action = action;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_free_trial_success_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("action", action);
            return params;
        }

        public String toString() {
            return "ClickFreeTrailSuccessPopup(action=" + this.action + ")";
        }

        public int hashCode() {
            return this.action.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof ClickFreeTrialSuccessPopupEvent) && Intrinsics.areEqual(this.action, ((ClickFreeTrialSuccessPopupEvent) obj).action));
        }
    }

    public static final class CancelFreeTrialEvent extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final CancelFreeTrialEvent INSTANCE = new CancelFreeTrialEvent();

        private CancelFreeTrialEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cancel_free_trial";
        }
    }

    // endregion

    // region Client Ratings

    public static final class PlayStoreRatingEvent extends AppEvent {

        /**
         * selectedInterface is the only field that is null-checked. inSession is not sent as a
         * boolean: buildParams turns it into a label under the hyphenated key prompt-type.
         */
        public final boolean inSession;
        public final String selectedInterface;
        public final String action;

        public PlayStoreRatingEvent(boolean inSession, String selectedInterface, String action) {
            Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
            this.inSession = inSession;
            this.selectedInterface = selectedInterface;
            this.action = action;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_store_rating";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("action", action);
            // inSession true gives "in-session" and false gives "popup". RateSessionEvent and
            // ShowSessionPopupEvent use the same key and labels.
            params.put("prompt-type", inSession ? "in-session" : "popup");
            params.put("selected_interface", selectedInterface);
            return params;
        }

        public String toString() {
            return "PlayStoreRating(inSession=" + this.inSession + ", selectedInterface=" + this.selectedInterface + ", action=" + this.action + ")";
        }

        public int hashCode() {
            // The boolean counts as 1 or 0. With inSession true and both strings "a":
            // (1*31+97)*31+97 = 128*31+97 = 4065.
            int inSessionHash = this.inSession ? 1 : 0;
            return (((inSessionHash * 31) + this.selectedInterface.hashCode()) * 31) + this.action.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof PlayStoreRatingEvent)) {
                return false;
            }
            PlayStoreRatingEvent playStoreRatingEvent = (PlayStoreRatingEvent) obj;
            return this.inSession == playStoreRatingEvent.inSession && Intrinsics.areEqual(this.selectedInterface, playStoreRatingEvent.selectedInterface) && Intrinsics.areEqual(this.action, playStoreRatingEvent.action);
        }

    }

    /**
     * Sends comment and a boxed Boolean submit; there is no equals or hashCode of its own.
     */
    public static final class FeedbackRatingEvent extends AppEvent {

        public final String comment;
        public final boolean submit;

        public FeedbackRatingEvent(String comment, boolean submit) {
            this.comment = comment;
            this.submit = submit;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_feedback_rating";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("comment", comment);
            params.put("submit", submit);
            return params;
        }

    }

    /**
     * Three booleans are turned into labels instead of being sent raw: desiredOutcome picks type
     * "DO" or "rating", inSession picks prompt-type "in-session" or "popup", and rating picks
     * "Good" or "Bad". For example, rating true, inSession false and desiredOutcome true give
     * type=DO, prompt-type=popup and rating=Good.
     */
    public static final class RateSessionEvent extends AppEvent {

        public final String serverIp;
        public final String serverDns;
        public final String sessionId;
        public final String selectedProtocolName;
        public final String dialedProtocolName;
        public final boolean rating;
        public final boolean inSession;
        public final boolean desiredOutcome;
        public final AtomDataManager.Location selectedLocation;
        public final VpnConnectionProperties vpnConnectionProperties;

        public RateSessionEvent(
                String serverIp,
                String serverDns,
                String sessionId,
                String selectedProtocolName,
                String dialedProtocolName,
                boolean rating,
                boolean inSession,
                boolean desiredOutcome,
                AtomDataManager.Location location,
                VpnConnectionProperties vpnConnectionProperties
        ) {
            this.serverIp = serverIp;
            this.serverDns = serverDns;
            this.sessionId = sessionId;
            this.selectedProtocolName = selectedProtocolName;
            this.dialedProtocolName = dialedProtocolName;
            this.rating = rating;
            this.inSession = inSession;
            this.desiredOutcome = desiredOutcome;
            this.selectedLocation = location;
            this.vpnConnectionProperties = vpnConnectionProperties;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_rate_session";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The three label keys come first, followed by the server and protocol strings in a
            // fixed order that differs from the constructor order.
            params.put("type", desiredOutcome ? "DO" : "rating");
            params.put("prompt-type", inSession ? "in-session" : "popup");
            params.put("rating", rating ? "Good" : "Bad");
            params.put("server_ip", serverIp);
            params.put("session_id", sessionId);
            params.put("server_dns", serverDns);
            params.put("selected_protocol_name", selectedProtocolName);
            params.put("dialed_protocol_name", dialedProtocolName);
            // selected_location is written only when a Location was supplied. A Location whose
            // name is null still produces the key, with an empty string as its value.
            AtomDataManager.Location location = selectedLocation;
            if (location != null) {
                String name = location.getName();
                params.put("selected_location", name == null ? "" : name);
            }
            // ConnectionStatsBuilder.putSessionStats gets the map after all of this event's own
            // keys are in place. SessionFeedbackEvent calls the same helper in the same final
            // position.
            ConnectionStatsBuilder.putSessionStats(vpnConnectionProperties, params);
            return params;
        }

        public String toString() {
            return "RateSession(serverIp=" + this.serverIp + ", serverDns=" + this.serverDns + ", sessionId=" + this.sessionId + ", selectedProtocolName=" + this.selectedProtocolName + ", dialedProtocolName=" + this.dialedProtocolName + ", rating=" + this.rating + ", inSession=" + this.inSession + ", desiredOutcome=" + this.desiredOutcome + ", selectedLocation=" + this.selectedLocation + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ")";
        }

        public int hashCode() {
            // The five strings are folded first. Each boolean then adds 1 or 0 and each nullable
            // object adds 0 when absent, and every step except the last multiplies by 31.
            int hashCode = ((((((((this.serverIp.hashCode() * 31) + this.serverDns.hashCode()) * 31) + this.sessionId.hashCode()) * 31) + this.selectedProtocolName.hashCode()) * 31) + this.dialedProtocolName.hashCode()) * 31;
            hashCode = (hashCode + (this.rating ? 1 : 0)) * 31;
            hashCode = (hashCode + (this.inSession ? 1 : 0)) * 31;
            hashCode = (hashCode + (this.desiredOutcome ? 1 : 0)) * 31;
            hashCode = (hashCode + (this.selectedLocation == null ? 0 : this.selectedLocation.hashCode())) * 31;
            return hashCode + (this.vpnConnectionProperties == null ? 0 : this.vpnConnectionProperties.hashCode());
        }

        public boolean equals(Object obj) {
            if (obj instanceof RateSessionEvent) {
                RateSessionEvent rateSessionEvent = (RateSessionEvent) obj;
                // Compares all ten fields. The booleans use ==, and the location and properties
                // use areEqual, so two nulls match.
                return Intrinsics.areEqual(this.serverIp, rateSessionEvent.serverIp) && Intrinsics.areEqual(this.serverDns, rateSessionEvent.serverDns) && Intrinsics.areEqual(this.sessionId, rateSessionEvent.sessionId) && Intrinsics.areEqual(this.selectedProtocolName, rateSessionEvent.selectedProtocolName) && Intrinsics.areEqual(this.dialedProtocolName, rateSessionEvent.dialedProtocolName) && this.rating == rateSessionEvent.rating && this.inSession == rateSessionEvent.inSession && this.desiredOutcome == rateSessionEvent.desiredOutcome && Intrinsics.areEqual(this.selectedLocation, rateSessionEvent.selectedLocation) && Intrinsics.areEqual(this.vpnConnectionProperties, rateSessionEvent.vpnConnectionProperties);
            }
            return false;
        }
    }

    /**
     * inSession is fixed to false in the constructor, so prompt-type is always "popup"; only
     * desiredOutcome varies and picks type "DO" or "rating".
     */
    public static final class ShowSessionPopupEvent extends AppEvent {

        public final boolean inSession;
        public final boolean desiredOutcome;

        public ShowSessionPopupEvent(boolean desiredOutcome) {
            this.inSession = false;
            this.desiredOutcome = desiredOutcome;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_session_prompt";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("type", desiredOutcome ? "DO" : "rating");
            params.put("prompt-type", inSession ? "in-session" : "popup");
            return params;
        }

        public String toString() {
            return "ShowSessionPopup(inSession=" + this.inSession + ", desiredOutcome=" + this.desiredOutcome + ")";
        }

        public int hashCode() {
            int inSessionHash = this.inSession ? 1 : 0;
            int desiredOutcomeHash = this.desiredOutcome ? 1 : 0;
            // Because inSession is always false, the hash is 0*31 plus 1 or 0, so every instance
            // hashes to either 0 or 1.
            return (inSessionHash * 31) + desiredOutcomeHash;
        }

        public boolean equals(Object obj) {
            if (obj instanceof ShowSessionPopupEvent) {
                ShowSessionPopupEvent showSessionPopupEvent = (ShowSessionPopupEvent) obj;
                return this.inSession == showSessionPopupEvent.inSession && this.desiredOutcome == showSessionPopupEvent.desiredOutcome;
            }
            return false;
        }
    }

    /**
     * selectedChoice is sent under the key reason. desiredOutcome and inSession become the same
     * type and prompt-type labels as in RateSessionEvent, while submit goes out as a boxed
     * Boolean. None of the fourteen constructor arguments is null-checked.
     */
    public static final class SessionFeedbackEvent extends AppEvent {

        public final String serverIp;
        public final String serverDns;
        public final String sessionId;
        public final String selectedProtocolName;
        public final String dialedProtocolName;
        public final String selectedLocation;
        public final String dialedLocation;
        public final String nasIdentifier;
        public final String selectedChoice;
        public final boolean inSession;
        public final boolean desiredOutcome;
        public final String comment;
        public final boolean submit;
        public final VpnConnectionProperties vpnConnectionProperties;

        public SessionFeedbackEvent(
                String serverIp,
                String serverDns,
                String sessionId,
                String selectedProtocolName,
                String dialedProtocolName,
                String selectedLocation,
                String dialedLocation,
                String nasIdentifier,
                String selectedChoice,
                boolean inSession,
                boolean desiredOutcome,
                String comment,
                boolean submit,
                VpnConnectionProperties vpnConnectionProperties
        ) {
            this.serverIp = serverIp;
            this.serverDns = serverDns;
            this.sessionId = sessionId;
            this.selectedProtocolName = selectedProtocolName;
            this.dialedProtocolName = dialedProtocolName;
            this.selectedLocation = selectedLocation;
            this.dialedLocation = dialedLocation;
            this.nasIdentifier = nasIdentifier;
            this.selectedChoice = selectedChoice;
            this.inSession = inSession;
            this.desiredOutcome = desiredOutcome;
            this.comment = comment;
            this.submit = submit;
            this.vpnConnectionProperties = vpnConnectionProperties;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_feedback_session";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("server_ip", serverIp);
            params.put("server_dns", serverDns);
            params.put("session_id", sessionId);
            params.put("selected_protocol_name", selectedProtocolName);
            params.put("dialed_protocol_name", dialedProtocolName);
            params.put("selected_location", selectedLocation);
            params.put("dialed_location", dialedLocation);
            params.put("nas_identifier", nasIdentifier);
            // Note the key mapping: the field selectedChoice is reported as reason, not under its
            // own name.
            params.put("reason", selectedChoice);
            params.put("type", desiredOutcome ? "DO" : "rating");
            params.put("prompt-type", inSession ? "in-session" : "popup");
            params.put("comment", comment);
            params.put("submit", submit);
            // Runs last, after comment and submit, as in RateSessionEvent.
            ConnectionStatsBuilder.putSessionStats(vpnConnectionProperties, params);
            return params;
        }

        public String toString() {
            return "SessionFeedback(serverIp=" + this.serverIp + ", serverDns=" + this.serverDns + ", sessionId=" + this.sessionId + ", selectedProtocolName=" + this.selectedProtocolName + ", dialedProtocolName=" + this.dialedProtocolName + ", selectedLocation=" + this.selectedLocation + ", dialedLocation=" + this.dialedLocation + ", nasIdentifier=" + this.nasIdentifier + ", selectedChoice=" + this.selectedChoice + ", inSession=" + this.inSession + ", desiredOutcome=" + this.desiredOutcome + ", comment=" + this.comment + ", submit=" + this.submit + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ")";
        }

        public int hashCode() {
            // Folds the nine strings in constructor order; the booleans, comment and properties
            // then follow in the lines below, each step multiplied by 31.
            int hashCode = ((((((((((((((((this.serverIp.hashCode() * 31) + this.serverDns.hashCode()) * 31) + this.sessionId.hashCode()) * 31) + this.selectedProtocolName.hashCode()) * 31) + this.dialedProtocolName.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.dialedLocation.hashCode()) * 31) + this.nasIdentifier.hashCode()) * 31) + this.selectedChoice.hashCode()) * 31;
            hashCode = (hashCode + (this.inSession ? 1 : 0)) * 31;
            hashCode = (hashCode + (this.desiredOutcome ? 1 : 0)) * 31;
            hashCode = (hashCode + this.comment.hashCode()) * 31;
            hashCode = (hashCode + (this.submit ? 1 : 0)) * 31;
            return hashCode + (this.vpnConnectionProperties == null ? 0 : this.vpnConnectionProperties.hashCode());
        }

        public boolean equals(Object obj) {
            if (obj instanceof SessionFeedbackEvent) {
                SessionFeedbackEvent sessionFeedbackEvent = (SessionFeedbackEvent) obj;
                return Intrinsics.areEqual(this.serverIp, sessionFeedbackEvent.serverIp) && Intrinsics.areEqual(this.serverDns, sessionFeedbackEvent.serverDns) && Intrinsics.areEqual(this.sessionId, sessionFeedbackEvent.sessionId) && Intrinsics.areEqual(this.selectedProtocolName, sessionFeedbackEvent.selectedProtocolName) && Intrinsics.areEqual(this.dialedProtocolName, sessionFeedbackEvent.dialedProtocolName) && Intrinsics.areEqual(this.selectedLocation, sessionFeedbackEvent.selectedLocation) && Intrinsics.areEqual(this.dialedLocation, sessionFeedbackEvent.dialedLocation) && Intrinsics.areEqual(this.nasIdentifier, sessionFeedbackEvent.nasIdentifier) && Intrinsics.areEqual(this.selectedChoice, sessionFeedbackEvent.selectedChoice) && this.inSession == sessionFeedbackEvent.inSession && this.desiredOutcome == sessionFeedbackEvent.desiredOutcome && Intrinsics.areEqual(this.comment, sessionFeedbackEvent.comment) && this.submit == sessionFeedbackEvent.submit && Intrinsics.areEqual(this.vpnConnectionProperties, sessionFeedbackEvent.vpnConnectionProperties);
            }
            return false;
        }
    }

    // endregion

    // region Show no browsers
    public static final class ShowNoBrowserErrorEvent extends AppEvent {
        /**
         * A single selected_interface value and no equals or hashCode of its own.
         */
        public final String selectedInterface;

        public ShowNoBrowserErrorEvent(String selectedInterface) {
            this.selectedInterface = selectedInterface;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_show_no_browser_error";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface", selectedInterface);
            return params;
        }
    }
    // endregion

    // region split tunnel
    public static final class AddApplicationForSplitEvent extends AppEvent {

        /**
         * The constructor argument is named app and is null-checked under that name; it is stored
         * as applicationName and sent as application_name.
         */
        public final String applicationName;

        public AddApplicationForSplitEvent(String app) {
            Intrinsics.checkNotNullParameter(app, "app");
            this.applicationName = app;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_add_application_for_split";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("application_name", applicationName);
            return params;
        }
    }

    /**
     * Mirror of AddApplicationForSplitEvent with the same field, check and key; only the title
     * differs.
     */
    public static final class RemoveApplicationForSplitEvent extends AppEvent {

        public final String applicationName;

        public RemoveApplicationForSplitEvent(String app) {
            Intrinsics.checkNotNullParameter(app, "app");
            this.applicationName = app;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_remove_application_for_split";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("application_name", applicationName);
            return params;
        }
    }

    /**
     * A single status string, stored without a check.
     */
    public static final class SplitTunnelingEvent extends AppEvent {

        public final String status;

        public SplitTunnelingEvent(String status) {
            this.status = status;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_split_tunneling";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("status", status);
            return params;
        }
    }
    // endregion

    // region posture check
    public static final class PostureRulePassEvent extends AppEvent {

        /**
         * appliedRules is sent under applied_posture. equals and hashCode use only that field.
         */
        public final String appliedRules;

        public PostureRulePassEvent(String appliedRules) {
            this.appliedRules = appliedRules;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_pass_posture_check";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("applied_posture", appliedRules);
            return params;
        }

        public String toString() {
            return "AppPostureRulePass(appliedRules=" + this.appliedRules + ")";
        }

        public int hashCode() {
            return this.appliedRules.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof PostureRulePassEvent) && Intrinsics.areEqual(this.appliedRules, ((PostureRulePassEvent) obj).appliedRules));
        }
    }


    /**
     * action is fixed to "logout" for every instance. It is written first, then appliedRules under
     * applied_posture and failedRules under reason.
     */
    public static final class PostureRuleFailEvent extends AppEvent {

        public final String appliedRules;
        public final String failedRules;
        public final String action;

        public PostureRuleFailEvent(String appliedRules, String failedRules) {
            this.appliedRules = appliedRules;
            this.failedRules = failedRules;
            this.action = "logout";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_posture_check";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("action", action);
            params.put("applied_posture", appliedRules);
            params.put("reason", failedRules);
            return params;
        }

        public String toString() {
            return "AppPostureRuleFail(appliedRules=" + this.appliedRules + ", failedRules=" + this.failedRules + ", action=" + this.action + ")";
        }

        public int hashCode() {
            // With all fields "a" this would be 96321, but action is always "logout", so in
            // practice the hash varies only with the two rule strings.
            return (((this.appliedRules.hashCode() * 31) + this.failedRules.hashCode()) * 31) + this.action.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof PostureRuleFailEvent)) {
                return false;
            }
            PostureRuleFailEvent postureRuleFailEvent = (PostureRuleFailEvent) obj;
            return Intrinsics.areEqual(this.appliedRules, postureRuleFailEvent.appliedRules) && Intrinsics.areEqual(this.failedRules, postureRuleFailEvent.failedRules) && Intrinsics.areEqual(this.action, postureRuleFailEvent.action);
        }
    }
    // endregion

    // region settings
    public static final class ChangeLanguageEvent extends AppEvent {

        /**
         * Sends the language before and after the change, current first. There is no equals or
         * hashCode of its own.
         */
        public final String currentLanguage;
        public final String selectedLanguage;

        public ChangeLanguageEvent(String currentLanguage, String selectedLanguage) {
            this.currentLanguage = currentLanguage;
            this.selectedLanguage = selectedLanguage;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_change_language";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("current_language", currentLanguage);
            params.put("selected_language", selectedLanguage);
            return params;
        }

    }

    /**
     * The constructor order is protocol, previous, current, but buildParams writes previous_state
     * and current_state before protocol.
     */
    public static final class ToggleDefaultPortEvent extends AppEvent {

        public final String protocol;
        public final String previousState;
        public final String currentState;

        public ToggleDefaultPortEvent(String protocol, String previousState, String currentState) {
            this.protocol = protocol;
            this.previousState = previousState;
            this.currentState = currentState;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_toggle_default_port";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("previous_state", previousState);
            params.put("current_state", currentState);
            params.put("protocol", protocol);
            return params;
        }
    }

    /**
     * port is held as a String, not a number, and is written before protocol.
     */
    public static final class SetDefaultPortEvent extends AppEvent {

        public final String protocol;
        public final String port;

        public SetDefaultPortEvent(String protocol, String port) {
            this.protocol = protocol;
            this.port = port;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_set_default_port";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("port", port);
            params.put("protocol", protocol);
            return params;
        }

    }

    /**
     * A single theme value; its equals has an identity shortcut.
     */
    public static final class ChangeThemeEvent extends AppEvent {

        public final String theme;

        public ChangeThemeEvent(String theme) {
            this.theme = theme;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_set_theme";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("theme", theme);
            return params;
        }

        public String toString() {
            return "ChangeTheme(theme=" + this.theme + ")";
        }

        public int hashCode() {
            return this.theme.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof ChangeThemeEvent) && Intrinsics.areEqual(this.theme, ((ChangeThemeEvent) obj).theme));
        }
    }

    /**
     * selectedInterface and addon are fixed literals, so only selectedInterfaceScreen varies
     * between instances. Still, all three are written and all three take part in equals and
     * hashCode.
     */
    public static final class ClickAddOnEvent extends AppEvent {

        public final String selectedInterfaceScreen;
        public final String selectedInterface;
        public final String addon;

        public ClickAddOnEvent(String selectedInterfaceScreen) {
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.selectedInterface = "connection_details";
            this.addon = "portforwarding";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_addon";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_interface", selectedInterface);
            params.put("addon", addon);
            return params;
        }

        public String toString() {
            return "ClickAddOn(selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedInterface=" + this.selectedInterface + ", addon=" + this.addon + ")";
        }


        public boolean equals(Object obj) {
            if (!(obj instanceof ClickAddOnEvent)) {
                return false;
            }
            ClickAddOnEvent clickAddOnEvent = (ClickAddOnEvent) obj;
            return Intrinsics.areEqual(this.selectedInterfaceScreen, clickAddOnEvent.selectedInterfaceScreen) && Intrinsics.areEqual(this.selectedInterface, clickAddOnEvent.selectedInterface) && Intrinsics.areEqual(this.addon, clickAddOnEvent.addon);
        }

        public int hashCode() {
            // Only the first field varies, so two instances differ in hash exactly when their
            // selectedInterfaceScreen values hash differently.
            return (((this.selectedInterfaceScreen.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.addon.hashCode();
        }
    }
    // endregion

    public static final class VpnSettingsOpened extends AppEvent {

        /**
         * A shared INSTANCE, but with no constructor declared, the implicit public one lets other
         * code create more objects. Nothing is added to the parameters.
         */
        public static final VpnSettingsOpened INSTANCE = new VpnSettingsOpened();

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_always_on_vpn";
        }
    }

    public static final class CancelSwitchProtocolPopupEvent extends AppEvent {

        /**
         * This is the same pattern as VpnSettingsOpened: a shared INSTANCE, but a public
         * implicit constructor and identity equality.
         */
        public static final CancelSwitchProtocolPopupEvent INSTANCE = new CancelSwitchProtocolPopupEvent();

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cancel_switch_protocol_popup";
        }
    }

    /**
     * vpnState is null-checked and the nested UnableToConnectEvent is optional. The nested map is
     * merged first, then is_timeout (boxed) and vpn_state are written so that they win.
     */
    public static final class ViewTroubleshootEvent extends AppEvent {

        public final boolean isTimeout;
        public final String vpnState;
        public final UnableToConnectEvent unableToConnect;

        public ViewTroubleshootEvent(boolean isTimeout, String vpnState, UnableToConnectEvent unableToConnectEvent) {
            Intrinsics.checkNotNullParameter(vpnState, "vpnState");
            this.isTimeout = isTimeout;
            this.vpnState = vpnState;
            this.unableToConnect = unableToConnectEvent;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_troubleshoot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            UnableToConnectEvent unableToConnectEvent = unableToConnect;
            if (unableToConnectEvent != null) {
                params.putAll(unableToConnectEvent.buildParams(analyticsKit));
            }
            params.put("is_timeout", isTimeout);
            params.put("vpn_state", vpnState);
            return params;
        }

        public String toString() {
            return "ViewTroubleshootEvent(isTimeout=" + this.isTimeout + ", vpnState=" + this.vpnState + ", unableToConnect=" + this.unableToConnect + ")";
        }

        public int hashCode() {
            // With isTimeout true, vpnState "a" and no nested event: (1*31+97)*31+0 = 128*31 =
            // 3968.
            return (((((this.isTimeout ? 1 : 0) * 31) + this.vpnState.hashCode()) * 31) + (this.unableToConnect == null ? 0 : this.unableToConnect.hashCode()));
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ViewTroubleshootEvent)) {
                return false;
            }
            ViewTroubleshootEvent viewTroubleshootEvent = (ViewTroubleshootEvent) obj;
            return this.isTimeout == viewTroubleshootEvent.isTimeout && Intrinsics.areEqual(this.vpnState, viewTroubleshootEvent.vpnState) && Intrinsics.areEqual(this.unableToConnect, viewTroubleshootEvent.unableToConnect);
        }
    }

    /**
     * connectVia, selectedInterface, selectedInterfaceScreen and selectedProtocolName must be
     * non-null; the two location values and currentProtocolName may be null. connectedLocation is
     * sent as currently_connected_location.
     */
    public static final class ViewReconnectPopupEvent extends AppEvent {

        public final String connectVia;
        public final String selectedInterface;
        public final String selectedLocation;
        public final String connectedLocation;
        public final String selectedInterfaceScreen;
        public final String selectedProtocolName;
        public final String currentProtocolName;

        public ViewReconnectPopupEvent(
                String connectVia,
                String selectedInterface,
                String selectedLocation,
                String connectedLocation,
                String selectedInterfaceScreen,
                String selectedProtocolName,
                String currentProtocolName
        ) {
            Intrinsics.checkNotNullParameter(connectVia, "connectVia");
            Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
            Intrinsics.checkNotNullParameter(selectedInterfaceScreen, "selectedInterfaceScreen");
            Intrinsics.checkNotNullParameter(selectedProtocolName, "selectedProtocolName");
            this.connectVia = connectVia;
            this.selectedInterface = selectedInterface;
            this.selectedLocation = selectedLocation;
            this.connectedLocation = connectedLocation;
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.selectedProtocolName = selectedProtocolName;
            this.currentProtocolName = currentProtocolName;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_protocol_switch_reconnect_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connect_via", connectVia);
            params.put("selected_interface", selectedInterface);
            params.put("selected_location", selectedLocation);
            params.put("currently_connected_location", connectedLocation);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_protocol_name", selectedProtocolName);
            params.put("current_protocol_name", currentProtocolName);
            return params;
        }

        public String toString() {
            return "ViewReconnectPopup(connectVia=" + this.connectVia + ", selectedInterface=" + this.selectedInterface + ", selectedLocation=" + this.selectedLocation + ", connectedLocation=" + this.connectedLocation + ", selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedProtocolName=" + this.selectedProtocolName + ", currentProtocolName=" + this.currentProtocolName + ")";
        }

        public int hashCode() {
            // Seven-field fold in constructor order, so a long chain like this wraps past the int
            // range for typical string hashes.
            return (((((((((((this.connectVia.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.connectedLocation.hashCode()) * 31) + this.selectedInterfaceScreen.hashCode()) * 31) + this.selectedProtocolName.hashCode()) * 31) + this.currentProtocolName.hashCode();
        }

        public boolean equals(Object obj) {
            // The identity shortcut skips the seven comparisons when an object is compared with
            // itself.
            if (this != obj) {
                if (!(obj instanceof ViewReconnectPopupEvent)) {
                    return false;
                }
                ViewReconnectPopupEvent viewReconnectPopupEvent = (ViewReconnectPopupEvent) obj;
                if (!Intrinsics.areEqual(this.connectVia, viewReconnectPopupEvent.connectVia) || !Intrinsics.areEqual(this.selectedInterface, viewReconnectPopupEvent.selectedInterface) || !Intrinsics.areEqual(this.selectedLocation, viewReconnectPopupEvent.selectedLocation) || !Intrinsics.areEqual(this.connectedLocation, viewReconnectPopupEvent.connectedLocation) || !Intrinsics.areEqual(this.selectedInterfaceScreen, viewReconnectPopupEvent.selectedInterfaceScreen) || !Intrinsics.areEqual(this.selectedProtocolName, viewReconnectPopupEvent.selectedProtocolName) || !Intrinsics.areEqual(this.currentProtocolName, viewReconnectPopupEvent.currentProtocolName)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Five strings, none null-checked, sent under the same keys and in the same order as
     * ViewAlreadyConnectedPopUpEvent; only the title differs.
     */
    public static final class ShowCoc extends AppEvent {

        public final String connectVia;
        public final String selectedInterface;
        public final String selectedLocation;
        public final String connectedLocation;
        public final String selectedInterfaceScreen;

        public ShowCoc(String connectVia, String selectedInterface, String selectedLocation, String connectedLocation, String selectedInterfaceScreen) {
            this.connectVia = connectVia;
            this.selectedInterface = selectedInterface;
            this.selectedLocation = selectedLocation;
            this.connectedLocation = connectedLocation;
            this.selectedInterfaceScreen = selectedInterfaceScreen;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_connection_over_connection_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connect_via", connectVia);
            params.put("selected_interface", selectedInterface);
            params.put("selected_location", selectedLocation);
            params.put("currently_connected_location", connectedLocation);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            return params;
        }

        public String toString() {
            return "ShowCoc(connectVia=" + this.connectVia + ", selectedInterface=" + this.selectedInterface + ", selectedLocation=" + this.selectedLocation + ", connectedLocation=" + this.connectedLocation + ", selectedInterfaceScreen=" + this.selectedInterfaceScreen + ")";
        }

        public int hashCode() {
            // Five-field fold, identical in form to ViewAlreadyConnectedPopUpEvent.hashCode.
            return (((((((this.connectVia.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.connectedLocation.hashCode()) * 31) + this.selectedInterfaceScreen.hashCode();
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShowCoc)) {
                return false;
            }
            ShowCoc viewCOCPopUpEvent = (ShowCoc) obj;
            return Intrinsics.areEqual(connectVia, viewCOCPopUpEvent.connectVia)
                    && Intrinsics.areEqual(selectedInterface, viewCOCPopUpEvent.selectedInterface)
                    && Intrinsics.areEqual(selectedLocation, viewCOCPopUpEvent.selectedLocation)
                    && Intrinsics.areEqual(connectedLocation, viewCOCPopUpEvent.connectedLocation)
                    && Intrinsics.areEqual(selectedInterfaceScreen, viewCOCPopUpEvent.selectedInterfaceScreen);
        }
    }

    /**
     * Five strings, none null-checked. adjustId is written first under adjust_id, then the other
     * four under bracket-prefixed keys in constructor order.
     */
    public static final class InstallEvent extends AppEvent {

        public final String adjustNetwork;
        public final String adjustCampaign;
        public final String adjustAdGroup;
        public final String adjustCreative;
        public final String adjustId;

        public InstallEvent(String adjustNetwork, String adjustCampaign, String adjustAdGroup, String adjustCreative, String adjustId) {
            this.adjustNetwork = adjustNetwork;
            this.adjustCampaign = adjustCampaign;
            this.adjustAdGroup = adjustAdGroup;
            this.adjustCreative = adjustCreative;
            this.adjustId = adjustId;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_install";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("adjust_id", adjustId);
            params.put("[Adjust]Network", adjustNetwork);
            params.put("[Adjust]Campaign", adjustCampaign);
            params.put("[Adjust]Adgroup", adjustAdGroup);
            params.put("[Adjust]Creative", adjustCreative);
            return params;
        }

        public String toString() {
            return "AppInstall(adjustNetwork=" + this.adjustNetwork + ", adjustCampaign=" + this.adjustCampaign + ", adjustAdGroup=" + this.adjustAdGroup + ", adjustCreative=" + this.adjustCreative + ", adjustId=" + this.adjustId + ")";
        }

        public int hashCode() {
            // Folds the fields in constructor order, which is not the order in which buildParams
            // writes them.
            return (((((((this.adjustNetwork.hashCode() * 31) + this.adjustCampaign.hashCode()) * 31) + this.adjustAdGroup.hashCode()) * 31) + this.adjustCreative.hashCode()) * 31) + this.adjustId.hashCode();
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof InstallEvent)) {
                return false;
            }
            InstallEvent installEvent = (InstallEvent) obj;
            return Intrinsics.areEqual(adjustNetwork, installEvent.adjustNetwork)
                    && Intrinsics.areEqual(adjustCampaign, installEvent.adjustCampaign)
                    && Intrinsics.areEqual(adjustAdGroup, installEvent.adjustAdGroup)
                    && Intrinsics.areEqual(adjustCreative, installEvent.adjustCreative)
                    && Intrinsics.areEqual(adjustId, installEvent.adjustId);
        }
    }

    /**
     * selectedProtocol must be non-null; email and reason are stored unchecked. The keys are
     * written in constructor order.
     */
    public static final class FailedAutoConnectEvent extends AppEvent {

        public final String email;
        public final String selectedProtocol;
        public final String reason;

        public FailedAutoConnectEvent(String email, String selectedProtocol, String reason) {
            Intrinsics.checkNotNullParameter(selectedProtocol, "selectedProtocol");
            this.email = email;
            this.selectedProtocol = selectedProtocol;
            this.reason = reason;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_failed_autoconnect";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("email", email);
            params.put("selected_protocol", selectedProtocol);
            params.put("reason", reason);
            return params;
        }

        public String toString() {
            return "AppFailedAutoConnect(email=" + this.email + ", selectedProtocol=" + this.selectedProtocol + ", reason=" + this.reason + ")";
        }

        public int hashCode() {
            // Three-field fold matching the fields equals compares.
            return (((this.email.hashCode() * 31) + this.selectedProtocol.hashCode()) * 31) + this.reason.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof FailedAutoConnectEvent)) {
                return false;
            }
            FailedAutoConnectEvent failedAutoConnectEvent = (FailedAutoConnectEvent) obj;
            return Intrinsics.areEqual(this.email, failedAutoConnectEvent.email) && Intrinsics.areEqual(this.selectedProtocol, failedAutoConnectEvent.selectedProtocol) && Intrinsics.areEqual(this.reason, failedAutoConnectEvent.reason);
        }
    }

    /**
     * Three strings, none null-checked, sent as email, dialed_location and selected_protocol in
     * constructor order.
     */
    public static final class InitializeConnectionEvent extends AppEvent {

        public final String email;
        public final String dialedLocation;
        public final String selectedProtocol;

        public InitializeConnectionEvent(String email, String dialedLocation, String selectedProtocol) {
            this.email = email;
            this.dialedLocation = dialedLocation;
            this.selectedProtocol = selectedProtocol;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_initialize_connection";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("email", email);
            params.put("dialed_location", dialedLocation);
            params.put("selected_protocol", selectedProtocol);
            return params;
        }

        public String toString() {
            return "AppInitializeConnection(email=" + this.email + ", dialedLocation=" + this.dialedLocation + ", selectedProtocol=" + this.selectedProtocol + ")";
        }

        public int hashCode() {
            return (((this.email.hashCode() * 31) + this.dialedLocation.hashCode()) * 31) + this.selectedProtocol.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof InitializeConnectionEvent)) {
                return false;
            }
            InitializeConnectionEvent initializeConnectionEvent = (InitializeConnectionEvent) obj;
            return Intrinsics.areEqual(this.email, initializeConnectionEvent.email) && Intrinsics.areEqual(this.dialedLocation, initializeConnectionEvent.dialedLocation) && Intrinsics.areEqual(this.selectedProtocol, initializeConnectionEvent.selectedProtocol);
        }
    }

    /**
     * Sends email and selected_protocol. The hash is email's hash times 31 plus the protocol's
     * hash.
     */
    public static final class InitializeOnBootEvent extends AppEvent {

        public final String email;
        public final String selectedProtocol;

        public InitializeOnBootEvent(String email, String selectedProtocol) {
            this.email = email;
            this.selectedProtocol = selectedProtocol;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_initialize_onboot";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("email", email);
            params.put("selected_protocol", selectedProtocol);
            return params;
        }

        public String toString() {
            return "AppInitializeOnBoot(email=" + this.email + ", selectedProtocol=" + this.selectedProtocol + ")";
        }

        public int hashCode() {
            return (this.email.hashCode() * 31) + this.selectedProtocol.hashCode();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof InitializeOnBootEvent)) {
                return false;
            }
            InitializeOnBootEvent initializeOnBootEvent = (InitializeOnBootEvent) obj;
            return Intrinsics.areEqual(this.email, initializeOnBootEvent.email) && Intrinsics.areEqual(this.selectedProtocol, initializeOnBootEvent.selectedProtocol);
        }
    }

    public static final class AcceptSwitchProtocolEvent extends AppEvent {

        /**
         * A shared INSTANCE with an implicit public constructor, so further instances can also be
         * created; it is sent with the title only.
         */
        public static final AcceptSwitchProtocolEvent INSTANCE = new AcceptSwitchProtocolEvent();

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_accept_switch_protocol";
        }
    }

    /**
     * The only field is fixed to "popup", so every RememberChoiceEvent equals every other one and
     * all of them hash to "popup".hashCode(). toString labels the object
     * DisabledConnectedPopUpEvent.
     */
    public static final class RememberChoiceEvent extends AppEvent {

        public final String selectedInterface;

        public RememberChoiceEvent() {
            this.selectedInterface = "popup";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_disable_already_connected_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_interface", selectedInterface);
            return params;
        }

        public String toString() {
            return "DisabledConnectedPopUpEvent(selectedInterface=" + this.selectedInterface + ")";
        }

        public int hashCode() {
            return this.selectedInterface.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof RememberChoiceEvent) && Intrinsics.areEqual(this.selectedInterface, ((RememberChoiceEvent) obj).selectedInterface));
        }
    }

    /**
     * Six values, none null-checked. remember_choice is written first, as a boxed Boolean, before
     * the five location and interface strings.
     */
    public static final class LocationChangeEvent extends AppEvent {

        public final String connectVia;
        public final String selectedInterface;
        public final String selectedLocation;
        public final String connectedLocation;
        public final boolean rememberChoice;
        public final String selectedInterfaceScreen;

        public LocationChangeEvent(
                String connectVia,
                String selectedInterface,
                String selectedLocation,
                String connectedLocation,
                boolean rememberChoice,
                String selectedInterfaceScreen
        ) {
            this.connectVia = connectVia;
            this.selectedInterface = selectedInterface;
            this.selectedLocation = selectedLocation;
            this.connectedLocation = connectedLocation;
            this.rememberChoice = rememberChoice;
            this.selectedInterfaceScreen = selectedInterfaceScreen;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_accept_connection_over_connection_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("remember_choice", rememberChoice);
            params.put("connect_via", connectVia);
            params.put("selected_interface", selectedInterface);
            params.put("selected_location", selectedLocation);
            params.put("currently_connected_location", connectedLocation);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            return params;
        }

        public String toString() {
            return "LocationChangeEvent(connectVia=" + this.connectVia + ", selectedInterface=" + this.selectedInterface + ", selectedLocation=" + this.selectedLocation + ", connectedLocation=" + this.connectedLocation + ", rememberChoice=" + this.rememberChoice + ", selectedInterfaceScreen=" + this.selectedInterfaceScreen + ")";
        }

        public int hashCode() {
            // The four strings are folded first; rememberChoice then adds 1 or 0, and
            // selectedInterfaceScreen closes the chain.
            int hashCode = ((((((this.connectVia.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.connectedLocation.hashCode()) * 31;
            return ((hashCode + (this.rememberChoice ? 1 : 0)) * 31) + this.selectedInterfaceScreen.hashCode();
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof LocationChangeEvent)) {
                    return false;
                }
                LocationChangeEvent acceptCOCEvent = (LocationChangeEvent) obj;
                if (!Intrinsics.areEqual(this.connectVia, acceptCOCEvent.connectVia) || !Intrinsics.areEqual(this.selectedInterface, acceptCOCEvent.selectedInterface) || !Intrinsics.areEqual(this.selectedLocation, acceptCOCEvent.selectedLocation) || !Intrinsics.areEqual(this.connectedLocation, acceptCOCEvent.connectedLocation) || this.rememberChoice != acceptCOCEvent.rememberChoice || !Intrinsics.areEqual(this.selectedInterfaceScreen, acceptCOCEvent.selectedInterfaceScreen)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Same fields, null checks, keys and key order as ViewReconnectPopupEvent, reported under its
     * own title.
     */
    public static final class ReconnectWithSelectedProtocolEvent extends AppEvent {

        public final String connectVia;
        public final String selectedInterface;
        public final String selectedLocation;
        public final String connectedLocation;
        public final String selectedInterfaceScreen;
        public final String selectedProtocolName;
        public final String currentProtocolName;

        public ReconnectWithSelectedProtocolEvent(
                String connectVia,
                String selectedInterface,
                String selectedLocation,
                String connectedLocation,
                String selectedInterfaceScreen,
                String selectedProtocolName,
                String currentProtocolName
        ) {
            Intrinsics.checkNotNullParameter(connectVia, "connectVia");
            Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
            Intrinsics.checkNotNullParameter(selectedInterfaceScreen, "selectedInterfaceScreen");
            Intrinsics.checkNotNullParameter(selectedProtocolName, "selectedProtocolName");
            this.connectVia = connectVia;
            this.selectedInterface = selectedInterface;
            this.selectedLocation = selectedLocation;
            this.connectedLocation = connectedLocation;
            this.selectedInterfaceScreen = selectedInterfaceScreen;
            this.selectedProtocolName = selectedProtocolName;
            this.currentProtocolName = currentProtocolName;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_accept_protocol_switch_reconnect_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connect_via", connectVia);
            params.put("selected_interface", selectedInterface);
            params.put("selected_location", selectedLocation);
            params.put("currently_connected_location", connectedLocation);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            params.put("selected_protocol_name", selectedProtocolName);
            params.put("current_protocol_name", currentProtocolName);
            return params;
        }

        public String toString() {
            return "ReconnectWithSelectedProtocol(connectVia=" + this.connectVia + ", selectedInterface=" + this.selectedInterface + ", selectedLocation=" + this.selectedLocation + ", connectedLocation=" + this.connectedLocation + ", selectedInterfaceScreen=" + this.selectedInterfaceScreen + ", selectedProtocolName=" + this.selectedProtocolName + ", currentProtocolName=" + this.currentProtocolName + ")";
        }

        public int hashCode() {
            // The same seven-field fold as ViewReconnectPopupEvent, so two such events with
            // identical fields hash alike even though they are never equal to each other.
            return (((((((((((this.connectVia.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.connectedLocation.hashCode()) * 31) + this.selectedInterfaceScreen.hashCode()) * 31) + this.selectedProtocolName.hashCode()) * 31) + this.currentProtocolName.hashCode();
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof ReconnectWithSelectedProtocolEvent)) {
                    return false;
                }
                ReconnectWithSelectedProtocolEvent reconnectWithSelectedProtocolEvent = (ReconnectWithSelectedProtocolEvent) obj;
                if (!Intrinsics.areEqual(this.connectVia, reconnectWithSelectedProtocolEvent.connectVia) || !Intrinsics.areEqual(this.selectedInterface, reconnectWithSelectedProtocolEvent.selectedInterface) || !Intrinsics.areEqual(this.selectedLocation, reconnectWithSelectedProtocolEvent.selectedLocation) || !Intrinsics.areEqual(this.connectedLocation, reconnectWithSelectedProtocolEvent.connectedLocation) || !Intrinsics.areEqual(this.selectedInterfaceScreen, reconnectWithSelectedProtocolEvent.selectedInterfaceScreen) || !Intrinsics.areEqual(this.selectedProtocolName, reconnectWithSelectedProtocolEvent.selectedProtocolName) || !Intrinsics.areEqual(this.currentProtocolName, reconnectWithSelectedProtocolEvent.currentProtocolName)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only params is null-checked. The constructor order is code, httpStatusCode, response,
     * reason, host, path, params, which differs from the field declaration order. There is no
     * equals or hashCode of its own.
     */
    public static final class ApiFailureEvent extends AppEvent {

        public final String response;
        public final String reason;
        public final int code;
        public final int httpStatusCode;
        public final String host;
        public final String path;
        public final String[] params;

        public ApiFailureEvent(
                int code,
                int httpStatusCode,
                String response,
                String reason,
                String host,
                String path,
                String[] params
        ) {
            Intrinsics.checkNotNullParameter(params, "params");
            this.code = code;
            this.httpStatusCode = httpStatusCode;
            this.response = response;
            this.reason = reason;
            this.host = host;
            this.path = path;
            this.params = params;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_api_failure";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("response", response);
            params.put("reason", reason);
            // Both ints are boxed to Integer when put into the map.
            params.put("code", code);
            params.put("http_status_code", httpStatusCode);
            params.put("host", host);
            params.put("path", path);
            // this.params is needed because the local map named params shadows the field. The
            // String[] itself is put, not a joined string, so the map holds an array object under
            // params.
            params.put("params", this.params);
            return params;
        }
    }

    public static final class AcceptTermsConditionsEvent extends AppEvent {

        /**
         * A shared INSTANCE with an implicit public constructor; it is sent with the title only.
         */
        public static final AcceptTermsConditionsEvent INSTANCE = new AcceptTermsConditionsEvent();

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_accept_terms_conditions";
        }
    }

    /**
     * Holds a NotificationData, null-checked under the name data. buildParams reads sixteen
     * getters only when it runs, so the values sent reflect the notification at send time.
     */
    public static final class NotificationViewedEvent extends AppEvent {

        public final NotificationData notification;

        public NotificationViewedEvent(NotificationData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.notification = data;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_notification";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The notification's own title getter is unrelated to this event's getTitle; it fills
            // the title key inside the map.
            params.put("title", notification.getTitle());
            params.put("body", notification.getBody());
            params.put("action", notification.getAction());
            params.put("destination", notification.getDestination());
            params.put("type", notification.getType());
            params.put("origin", notification.getOrigin());
            params.put("category", notification.getCategory());
            params.put("campaign_id", notification.getCampaignId());
            params.put("message_id", notification.getMessageId());
            params.put("cta_clicked", notification.getCtaClicked());
            params.put("cta_primary_action", notification.getCtaPrimaryAction());
            params.put("cta_primary_destination", notification.getCtaPrimaryDestination());
            params.put("cta_primary_title", notification.getCtaPrimaryTitle());
            params.put("cta_secondary_action", notification.getCtaSecondaryAction());
            params.put("cta_secondary_destination", notification.getCtaSecondaryDestination());
            params.put("cta_secondary_title", notification.getCtaSecondaryTitle());
            return params;
        }
    }

    /**
     * Holds a null-checked NotificationData and defines no equals or hashCode, so two clicks on
     * the same notification do not compare by content here.
     */
    public static final class ClickNotificationEvent extends AppEvent {

        /**
         * This event writes the same sixteen keys as NotificationViewedEvent, in the same order.
         * Only the title differs.
         */
        public final NotificationData notification;

        public ClickNotificationEvent(NotificationData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.notification = data;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_notification";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("title", notification.getTitle());
            params.put("body", notification.getBody());
            params.put("action", notification.getAction());
            params.put("destination", notification.getDestination());
            params.put("type", notification.getType());
            params.put("origin", notification.getOrigin());
            params.put("category", notification.getCategory());
            params.put("campaign_id", notification.getCampaignId());
            params.put("message_id", notification.getMessageId());
            params.put("cta_clicked", notification.getCtaClicked());
            params.put("cta_primary_action", notification.getCtaPrimaryAction());
            params.put("cta_primary_destination", notification.getCtaPrimaryDestination());
            params.put("cta_primary_title", notification.getCtaPrimaryTitle());
            params.put("cta_secondary_action", notification.getCtaSecondaryAction());
            params.put("cta_secondary_destination", notification.getCtaSecondaryDestination());
            params.put("cta_secondary_title", notification.getCtaSecondaryTitle());
            return params;
        }
    }

    public static final class ClickBetaCommunityEvent extends AppEvent {

        /**
         * A shared INSTANCE with an implicit public constructor; it is sent with the title only.
         */
        public static final ClickBetaCommunityEvent INSTANCE = new ClickBetaCommunityEvent();

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_beta_community";
        }
    }

    /**
     * The constructor argument protocol is null-checked, stored as selectedProtocolName and sent
     * as selected_protocol_name. enabled is boxed.
     */
    public static final class ToggleConnectToFallbackEvent extends AppEvent {

        public final String selectedProtocolName;
        public final boolean enabled;

        public ToggleConnectToFallbackEvent(String protocol, boolean enabled) {
            Intrinsics.checkNotNullParameter(protocol, "protocol");
            this.selectedProtocolName = protocol;
            this.enabled = enabled;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_toggle_connect_to_fallback";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_protocol_name", selectedProtocolName);
            params.put("enabled", enabled);
            return params;
        }
    }

    /**
     * A single connection_state value and no equals or hashCode of its own.
     */
    public static final class TogglePersonalizedServerEvent extends AppEvent {

        public final String connectionState;

        public TogglePersonalizedServerEvent(String connectionState) {
            this.connectionState = connectionState;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_toggle_personalized_server";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connection_state", connectionState);
            return params;
        }

    }

    /**
     * actionInDeeplink is sent under the short key action. equals and hashCode depend on that
     * field only.
     */
    public static final class ValidDeeplinkEvent extends AppEvent {

        public final String actionInDeeplink;

        public ValidDeeplinkEvent(String actionInDeeplink) {
            this.actionInDeeplink = actionInDeeplink;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_deeplink_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("action", actionInDeeplink);
            return params;
        }

        public String toString() {
            return "ValidDeeplink(actionInDeeplink=" + this.actionInDeeplink + ")";
        }

        public int hashCode() {
            return this.actionInDeeplink.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof ValidDeeplinkEvent) && Intrinsics.areEqual(this.actionInDeeplink, ((ValidDeeplinkEvent) obj).actionInDeeplink));
        }
    }

    /**
     * Sends the url under the key url. Equality and hash follow from url alone.
     */
    public static final class InvalidDeeplinkEvent extends AppEvent {

        public final String url;

        public InvalidDeeplinkEvent(String url) {
            this.url = url;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_invalid_deeplink_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("url", url);
            return params;
        }

        public String toString() {
            return "InvalidDeeplink(url=" + this.url + ")";
        }

        public int hashCode() {
            return this.url.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof InvalidDeeplinkEvent) && Intrinsics.areEqual(this.url, ((InvalidDeeplinkEvent) obj).url));
        }
    }

    /**
     * Extends ConnectionDetailsEvent, whose constructor hands the base nulls, so this event
     * exposes its connection data through the four overridden getters. Only
     * speedTestResponseParser is null-checked. buildParams adds selected_interface on top of the
     * inherited map.
     */
    public static final class ClickSwitchServerEvent extends ConnectionDetailsEvent {

        public final String selectedInterface;
        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public ClickSwitchServerEvent(
                String selectedInterface,
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.selectedInterface = selectedInterface;
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_switch_server";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // selected_interface is the only key this class adds, written after everything the
            // inherited buildParams produced.
            params.put("selected_interface", selectedInterface);
            return params;
        }

        /**
         * connectToFallback is surfaced through isFallbackConnection, the method name the parent
         * type declares. The getters below likewise just return their stored fields.
         */
        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }
    }

    /**
     * Same four fields and getters as ClickSwitchServerEvent but no buildParams override, so its
     * parameters are entirely those of the inherited buildParams.
     */
    public static final class AcceptSwitchServerPopupEvent extends ConnectionDetailsEvent {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public AcceptSwitchServerPopupEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_accept_switch_server_popup";
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }
    }

    /**
     * Differs from AcceptSwitchServerPopupEvent only in its title; the fields, the null check and
     * the inherited parameters are the same.
     */
    public static final class CancelSwitchServerPopupEvent extends ConnectionDetailsEvent {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public CancelSwitchServerPopupEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cancel_switch_server_popup";
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }
    }

    /**
     * The third of the popup events with identical structure: speedTestResponseParser checked,
     * data exposed through getters, and no extra keys.
     */
    public static final class SwitchServerPopupEvent extends ConnectionDetailsEvent {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public SwitchServerPopupEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_switch_server_popup";
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }
    }

    /**
     * Five strings, none null-checked, sent under the same keys as ShowCoc. The equals method
     * returns early when an object is compared with itself.
     */
    public static final class ViewAlreadyConnectedPopUpEvent extends AppEvent {

        public final String connectVia;
        public final String selectedInterface;
        public final String selectedLocation;
        public final String connectedLocation;
        public final String selectedInterfaceScreen;

        public ViewAlreadyConnectedPopUpEvent(String connectVia, String selectedInterface, String selectedLocation, String connectedLocation, String selectedInterfaceScreen) {
            this.connectVia = connectVia;
            this.selectedInterface = selectedInterface;
            this.selectedLocation = selectedLocation;
            this.connectedLocation = connectedLocation;
            this.selectedInterfaceScreen = selectedInterfaceScreen;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_already_connected_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connect_via", connectVia);
            params.put("selected_interface", selectedInterface);
            params.put("selected_location", selectedLocation);
            params.put("currently_connected_location", connectedLocation);
            params.put("selected_interface_screen", selectedInterfaceScreen);
            return params;
        }

        public String toString() {
            return "ViewAlreadyConnectedPopUpEvent(connectVia=" + this.connectVia + ", selectedInterface=" + this.selectedInterface + ", selectedLocation=" + this.selectedLocation + ", connectedLocation=" + this.connectedLocation + ", selectedInterfaceScreen=" + this.selectedInterfaceScreen + ")";
        }

        public int hashCode() {
            // Five-field fold in constructor order.
            return (((((((this.connectVia.hashCode() * 31) + this.selectedInterface.hashCode()) * 31) + this.selectedLocation.hashCode()) * 31) + this.connectedLocation.hashCode()) * 31) + this.selectedInterfaceScreen.hashCode();
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ViewAlreadyConnectedPopUpEvent)) {
                return false;
            }
            ViewAlreadyConnectedPopUpEvent viewAlreadyConnectedPopUpEvent = (ViewAlreadyConnectedPopUpEvent) obj;
            return Intrinsics.areEqual(connectVia, viewAlreadyConnectedPopUpEvent.connectVia)
                    && Intrinsics.areEqual(selectedInterface, viewAlreadyConnectedPopUpEvent.selectedInterface)
                    && Intrinsics.areEqual(selectedLocation, viewAlreadyConnectedPopUpEvent.selectedLocation)
                    && Intrinsics.areEqual(connectedLocation, viewAlreadyConnectedPopUpEvent.connectedLocation)
                    && Intrinsics.areEqual(selectedInterfaceScreen, viewAlreadyConnectedPopUpEvent.selectedInterfaceScreen);
        }
    }

    /**
     * Sends selected_option and username. No null checks are made and no equals is defined.
     */
    public static final class ClickFailFetchPasswordPopupEvent extends AppEvent {

        public final String selectedOption;
        public final String username;

        public ClickFailFetchPasswordPopupEvent(String selectedOption, String username) {
            this.selectedOption = selectedOption;
            this.username = username;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_click_fail_fetch_password_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("selected_option", selectedOption);
            params.put("username", username);
            return params;
        }

    }

    /**
     * errorCode is boxed when put, between reason and username.
     */
    public static final class ViewFailFetchPasswordPopupEvent extends AppEvent {

        public final String reason;
        public final int errorCode;
        public final String username;

        public ViewFailFetchPasswordPopupEvent(String reason, int errorCode, String username) {
            this.reason = reason;
            this.errorCode = errorCode;
            this.username = username;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_fail_fetch_password_popup";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("reason", reason);
            params.put("error_code", errorCode);
            params.put("username", username);
            return params;
        }

    }

    /**
     * Structured like the switch-server popup events: it is built from ConnectionDetailsEvent,
     * checks only speedTestResponseParser and adds no keys of its own.
     */
    public static final class EmptyNasIdentifierEvent extends ConnectionDetailsEvent {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public EmptyNasIdentifierEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_empty_nas_identifier";
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }
    }

    public static final class ViewFirewallPoliciesEvent extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final ViewFirewallPoliciesEvent INSTANCE = new ViewFirewallPoliciesEvent();

        private ViewFirewallPoliciesEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_firewall_policies";
        }
    }

    /**
     * reason, protocol and fetchFrom are null-checked; the check for reason reports the name
     * message. The three counts and the error code are ints and are boxed when put.
     */
    public static final class FailedLoadingLocationEvent extends AppEvent {

        public final String reason;
        public final int atomErrorCode;
        public final String protocol;
        public final int atomInventoryCount;
        public final int atomBPCInventoryCount;
        public final int localFileCount;
        public final String fetchFrom;

        public FailedLoadingLocationEvent(
                String reason,
                int atomErrorCode,
                String protocol,
                int atomInventoryCount,
                int atomBPCInventoryCount,
                int localFileCount,
                String fetchFrom
        ) {
            Intrinsics.checkNotNullParameter(reason, "message");
            Intrinsics.checkNotNullParameter(protocol, "protocol");
            Intrinsics.checkNotNullParameter(fetchFrom, "fetchFrom");
            this.reason = reason;
            this.atomErrorCode = atomErrorCode;
            this.protocol = protocol;
            this.atomInventoryCount = atomInventoryCount;
            this.atomBPCInventoryCount = atomBPCInventoryCount;
            this.localFileCount = localFileCount;
            this.fetchFrom = fetchFrom;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_load_locations";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("reason", reason);
            params.put("atom_error_code", atomErrorCode);
            params.put("protocol", protocol);
            params.put("atom_inventory_count", atomInventoryCount);
            params.put("atomBPC_inventory_count", atomBPCInventoryCount);
            params.put("local_file_count", localFileCount);
            params.put("fetch_from", fetchFrom);
            return params;
        }

        public String toString() {
            // toString labels reason as message and atomErrorCode as code, so log text does not
            // match the map keys.
            return "FailedLoadingLocation(message=" + this.reason + ", code=" + this.atomErrorCode + ", protocol=" + this.protocol + ", atomInventoryCount=" + this.atomInventoryCount + ", atomBPCInventoryCount=" + this.atomBPCInventoryCount + ", localFileCount=" + this.localFileCount + ", fetchFrom=" + this.fetchFrom + ")";
        }


        public boolean equals(Object obj) {
            // The identity shortcut comes first, then the seven fields; ints use != and strings
            // use areEqual.
            if (this != obj) {
                if (!(obj instanceof FailedLoadingLocationEvent)) {
                    return false;
                }
                FailedLoadingLocationEvent failedLoadingLocationEvent = (FailedLoadingLocationEvent) obj;
                if (!Intrinsics.areEqual(this.reason, failedLoadingLocationEvent.reason) || this.atomErrorCode != failedLoadingLocationEvent.atomErrorCode || !Intrinsics.areEqual(this.protocol, failedLoadingLocationEvent.protocol) || this.atomInventoryCount != failedLoadingLocationEvent.atomInventoryCount || this.atomBPCInventoryCount != failedLoadingLocationEvent.atomBPCInventoryCount || this.localFileCount != failedLoadingLocationEvent.localFileCount || !Intrinsics.areEqual(this.fetchFrom, failedLoadingLocationEvent.fetchFrom)) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // The int fields are added directly between the string hashes. For example, with
            // strings "a" and all ints 0, the value stays at multiples of 31 plus 97 at each
            // string step.
            return (((((((((((this.reason.hashCode() * 31) + this.atomErrorCode) * 31) + this.protocol.hashCode()) * 31) + this.atomInventoryCount) * 31) + this.atomBPCInventoryCount) * 31) + this.localFileCount) * 31) + this.fetchFrom.hashCode();
        }
    }

    /**
     * via is fixed to "Location", so only name and type vary. All three are written, under name,
     * type and via.
     */
    public static final class FavoriteLocationAdded extends AppEvent {

        public final String name;
        public final String type;
        public final String via;

        public FavoriteLocationAdded(String name, String type) {
            this.name = name;
            this.type = type;
            this.via = "Location";
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_mark_favorite";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("name", name);
            params.put("type", type);
            params.put("via", via);
            return params;
        }

        public String toString() {
            return "MarkFavorite(name=" + this.name + ", type=" + this.type + ", via=" + this.via + ")";
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FavoriteLocationAdded)) {
                return false;
            }
            FavoriteLocationAdded markFavoriteEvent = (FavoriteLocationAdded) obj;
            return Intrinsics.areEqual(name, markFavoriteEvent.name)
                    && Intrinsics.areEqual(type, markFavoriteEvent.type)
                    && Intrinsics.areEqual(via, markFavoriteEvent.via);
        }

        public int hashCode() {
            // Three-field fold; the constant via adds the same amount to every instance's hash.
            return (((this.name.hashCode() * 31) + this.type.hashCode()) * 31) + this.via.hashCode();
        }
    }

    public static final class ViewSwitchProtocolPopupEvent extends AppEvent {

        /**
         * Title-only singleton behind a private constructor.
         */
        public static final ViewSwitchProtocolPopupEvent INSTANCE = new ViewSwitchProtocolPopupEvent();

        private ViewSwitchProtocolPopupEvent() {
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_view_switch_protocol_popup";
        }
    }

    /**
     * Extends ConnectionAnalyticsBase directly and overrides only isFallbackConnection and
     * getSessionState, leaving getConnectionDetails and getApiResponseParser to the base. None of
     * its four arguments is null-checked.
     */
    public static final class AppInitiateWireGuardEvent extends ConnectionAnalyticsBase {

        public final VpnConnectionProperties vpnConnectionProperties;
        public final boolean connectToFallback;
        public final String serverDns;
        public final String dialedProtocolName;

        public AppInitiateWireGuardEvent(
                VpnConnectionProperties vpnConnectionProperties,
                boolean connectToFallback,
                String serverDns,
                String dialedProtocolName
        ) {
            // The base receives null for both objects, unlike UnableToBrowseEvent and its
            // siblings, which pass their own; 13 is passed as the third argument, as
            // UnableToConnectEvent and VpnConnectEvent also do.
            super(null, null, 13);
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.connectToFallback = connectToFallback;
            this.serverDns = serverDns;
            this.dialedProtocolName = dialedProtocolName;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_request_wireguard_configuration";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // server_dns and dialed_protocol_name are appended after the keys the base writes.
            params.put("server_dns", serverDns);
            params.put("dialed_protocol_name", dialedProtocolName);
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AppInitiateWireGuardEvent)) {
                return false;
            }
            AppInitiateWireGuardEvent appInitiateWireGuardEvent = (AppInitiateWireGuardEvent) obj;
            return Intrinsics.areEqual(vpnConnectionProperties, appInitiateWireGuardEvent.vpnConnectionProperties)
                    && connectToFallback == appInitiateWireGuardEvent.connectToFallback
                    && Intrinsics.areEqual(serverDns, appInitiateWireGuardEvent.serverDns)
                    && Intrinsics.areEqual(dialedProtocolName, appInitiateWireGuardEvent.dialedProtocolName);
        }

        public int hashCode() {
            // Four-field fold in which the boolean counts as 1 or 0.
            return (((((this.vpnConnectionProperties.hashCode() * 31) + (this.connectToFallback ? 1 : 0)) * 31) + this.serverDns.hashCode()) * 31) + this.dialedProtocolName.hashCode();
        }

        public String toString() {
            return "AppInitiateWireGuard(vpnConnectionProperties=" + this.vpnConnectionProperties + ", connectToFallback=" + this.connectToFallback + ", serverDns=" + this.serverDns + ", dialedProtocolName=" + this.dialedProtocolName + ")";
        }
    }

    /**
     * Sends connection_state, location and the data-centre list. No null checks are made and no
     * equals is defined.
     */
    public static final class PingFailEvent extends AppEvent {

        public final String connectionState;
        public final String location;
        public final List<Integer> dataCenters;

        public PingFailEvent(
                ArrayList dataCenterList,
                String connectionState,
                String location
        ) {
            this.connectionState = connectionState;
            this.location = location;
            // The raw ArrayList is stored by reference as the dataCenters list, so later changes
            // by the caller show up when buildParams runs.
            this.dataCenters = dataCenterList;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_ping";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("connection_state", connectionState);
            params.put("location", location);
            // The list object itself is put, not its text, unlike split_processes in
            // VpnConnectedEvent, which is converted with toString first.
            params.put("data_centers", dataCenters);
            return params;
        }
    }

    /**
     * Carries nine values about one connection attempt and is reported under its own title. It is
     * also embedded by the troubleshoot events, which merge its map into theirs. It implements
     * Parcelable so it can travel in a Parcel, and the six reference arguments are null-checked,
     * so every reference field is non-null after construction.
     */
    public static final class UnableToConnectEvent extends ConnectionAnalyticsBase implements Parcelable {

        /**
         * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so
         * this field must keep its name and type.
         */
        public static final Creator<UnableToConnectEvent> CREATOR = new UnableToConnectCreator();

        public final String serverIp;
        public final String sessionId;
        public final String serverDns;
        public final String dialedProtocolName;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final boolean shownToUser;
        public final int errorCode;
        public final AtomInnerException atomInnerException;
        public final boolean connectToFallback;

        public UnableToConnectEvent(
                String serverIp,
                String sessionId,
                String serverDns,
                String dialedProtocolName,
                VpnConnectionProperties vpnConnectionProperties,
                boolean shownToUser,
                int errorCode,
                AtomInnerException atomInnerException,
                boolean connectToFallback
        ) {
            // Java requires the super call first, so the base has already received its nulls and
            // 13 before the null checks below run.
            super(null, null, 13);
            Intrinsics.checkNotNullParameter(serverIp, "serverIp");
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(serverDns, "serverDns");
            Intrinsics.checkNotNullParameter(dialedProtocolName, "dialedProtocolName");
            Intrinsics.checkNotNullParameter(vpnConnectionProperties, "vpnConnectionProperties");
            Intrinsics.checkNotNullParameter(atomInnerException, "atomInnerException");
            this.serverIp = serverIp;
            this.sessionId = sessionId;
            this.serverDns = serverDns;
            this.dialedProtocolName = dialedProtocolName;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.shownToUser = shownToUser;
            this.errorCode = errorCode;
            this.atomInnerException = atomInnerException;
            this.connectToFallback = connectToFallback;
        }

        /**
         * Returns 0, the Parcelable value meaning no special contents such as file descriptors are
         * flagged.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_utc";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("server_ip", serverIp);
            params.put("session_id", sessionId);
            params.put("server_dns", serverDns);
            params.put("dialed_protocol_name", dialedProtocolName);
            // shownToUser is sent under the shorter key shown, and errorCode under
            // atom_error_code.
            params.put("shown", shownToUser);
            params.put("atom_error_code", errorCode);
            // The three inner-exception getters are read when buildParams runs, in the order
            // message, code, type.
            params.put("atom_inner_exception_message", atomInnerException.getMessage());
            params.put("atom_inner_exception_code", atomInnerException.getCode());
            params.put("atom_inner_exception_type", atomInnerException.getType());
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        public String toString() {
            return "UnableToConnect(serverIp=" + this.serverIp + ", sessionId=" + this.sessionId + ", serverDns=" + this.serverDns + ", dialedProtocolName=" + this.dialedProtocolName + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", shownToUser=" + this.shownToUser + ", errorCode=" + this.errorCode + ", atomInnerException=" + this.atomInnerException + ", connectToFallback=" + this.connectToFallback + ")";
        }

        public int hashCode() {
            // The five leading fields are folded first. shownToUser, errorCode, atomInnerException
            // and connectToFallback then follow, with the final boolean added without a trailing
            // multiply.
            int hashCode = ((((((((this.serverIp.hashCode() * 31) + this.sessionId.hashCode()) * 31) + this.serverDns.hashCode()) * 31) + this.dialedProtocolName.hashCode()) * 31) + this.vpnConnectionProperties.hashCode()) * 31;
            hashCode = (hashCode + (this.shownToUser ? 1 : 0)) * 31;
            hashCode = (hashCode + this.errorCode) * 31;
            hashCode = (hashCode + this.atomInnerException.hashCode()) * 31;
            return hashCode + (this.connectToFallback ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UnableToConnectEvent)) {
                    return false;
                }
                UnableToConnectEvent unableToConnectEvent = (UnableToConnectEvent) obj;
                if (!Intrinsics.areEqual(this.serverIp, unableToConnectEvent.serverIp) || !Intrinsics.areEqual(this.sessionId, unableToConnectEvent.sessionId) || !Intrinsics.areEqual(this.serverDns, unableToConnectEvent.serverDns) || !Intrinsics.areEqual(this.dialedProtocolName, unableToConnectEvent.dialedProtocolName) || !Intrinsics.areEqual(this.vpnConnectionProperties, unableToConnectEvent.vpnConnectionProperties) || this.shownToUser != unableToConnectEvent.shownToUser || this.errorCode != unableToConnectEvent.errorCode || !Intrinsics.areEqual(this.atomInnerException, unableToConnectEvent.atomInnerException) || this.connectToFallback != unableToConnectEvent.connectToFallback) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The write order is the contract with createFromParcel: four strings, the nested
         * VpnConnectionProperties, shownToUser as an int, errorCode, the nested
         * AtomInnerException, then connectToFallback as an int. A new field must be added at the
         * same position in both methods, or every later value is read from the wrong place.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeString(serverIp);
            parcel.writeString(sessionId);
            parcel.writeString(serverDns);
            parcel.writeString(dialedProtocolName);
            vpnConnectionProperties.writeToParcel(parcel, flags);
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
            // value as true.
            parcel.writeInt(shownToUser ? 1 : 0);
            parcel.writeInt(errorCode);
            atomInnerException.writeToParcel(parcel, flags);
            parcel.writeInt(connectToFallback ? 1 : 0);
        }

        /**
         * Static nested creator referenced by CREATOR. It rebuilds events in exactly the order
         * writeToParcel used.
         */
        public static final class UnableToConnectCreator implements Parcelable.Creator<UnableToConnectEvent> {

            @Override
            public UnableToConnectEvent createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are read in the constructor's parameter order, which matches the write
                // order. The nested objects are rebuilt through their own CREATOR fields. The
                // constructor's null checks also run here, so a null string read from the parcel
                // fails the rebuild.
                return new UnableToConnectEvent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), VpnConnectionProperties.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt(), AtomInnerException.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
            }

            @Override
            public UnableToConnectEvent[] newArray(int size) {
                // Allocates a typed array of the requested size, filled with nulls, as
                // Parcelable.Creator requires.
                return new UnableToConnectEvent[size];
            }
        }
    }

    /**
     * Passes its own connectionDetails and parser to the base together with 8. Both are
     * null-checked after that call, while vpnConnectionProperties and pingsStats may be null.
     * buildParams adds optional ping statistics and always adds the server address.
     */
    public static final class UnableToBrowseEvent extends ConnectionAnalyticsBase {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;
        public final PingsStats pingsStats;

        public UnableToBrowseEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback,
                PingsStats pingsStats
        ) {
            // Java requires the super call first, so the base receives these two arguments before
            // they are checked for null.
            super(connectionDetails, speedTestResponseParser, 8);
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
            this.pingsStats = pingsStats;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_utb";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // When no ping statistics were supplied, all nine ping keys are left out;
            // serverAddress is still written below.
            PingsStats pingsStats = this.pingsStats;
            if (pingsStats != null) {
                params.put("packetsSent", pingsStats.getPacketsSent());
                params.put("packetsReceived", pingsStats.getPacketsReceived());
                // These keys use camelCase and, in one case, a percent sign, unlike the snake_case
                // keys used elsewhere in the catalogue.
                params.put("packetsLost%", pingsStats.getPacketsLoss());
                params.put("roundTripTimeMin", pingsStats.getRoundTripTimeMin());
                params.put("roundTripTimeMax", pingsStats.getRoundTripTimeMax());
                params.put("roundTripTimeAvg", pingsStats.getRoundTripTimeAvg());
                params.put("standardDeviation", pingsStats.getStandardDeviation());
                String pingHost = pingsStats.getPingHost();
                // A missing ping host is sent as an empty string, so pingAddress is always present
                // whenever the statistics block runs.
                if (pingHost == null) {
                    pingHost = "";
                }
                params.put("pingAddress", pingHost);
                params.put("pingRoute", pingsStats.getPingHostType().toString());
            }
            // Read from connectionDetails when buildParams runs; a null address becomes an empty
            // string so the key is always present.
            String serverAddress = connectionDetails.getServerAddress();
            if (serverAddress == null) {
                serverAddress = "";
            }
            params.put("serverAddress", serverAddress);
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        public String toString() {
            return "UnableToBrowse(connectionDetails=" + this.connectionDetails + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", speedTestResponseParser=" + this.speedTestResponseParser + ", connectToFallback=" + this.connectToFallback + ", pingsStats=" + this.pingsStats + ")";
        }

        public int hashCode() {
            // The nullable pingsStats contributes 0 when absent; the other three objects are
            // hashed directly.
            return (((((((this.connectionDetails.hashCode() * 31) + this.vpnConnectionProperties.hashCode()) * 31) + this.speedTestResponseParser.hashCode()) * 31) + (this.connectToFallback ? 1 : 0)) * 31) + (this.pingsStats == null ? 0 : this.pingsStats.hashCode());
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UnableToBrowseEvent)) {
                    return false;
                }
                UnableToBrowseEvent unableToBrowseEvent = (UnableToBrowseEvent) obj;
                if (!Intrinsics.areEqual(this.connectionDetails, unableToBrowseEvent.connectionDetails) || !Intrinsics.areEqual(this.vpnConnectionProperties, unableToBrowseEvent.vpnConnectionProperties) || !Intrinsics.areEqual(this.speedTestResponseParser, unableToBrowseEvent.speedTestResponseParser) || this.connectToFallback != unableToBrowseEvent.connectToFallback || !Intrinsics.areEqual(this.pingsStats, unableToBrowseEvent.pingsStats)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Passes its details and parser to the base with 8, then null-checks them. buildParams adds
     * two timings read from connectionDetails when it runs.
     */
    public static final class TimeTakenToConnectEvent extends ConnectionAnalyticsBase {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public TimeTakenToConnectEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            super(connectionDetails, speedTestResponseParser, 8);
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_ttc";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // Both timings come from connectionDetails at build time, so they reflect its state
            // when the event is sent, not when it was created.
            params.put("time_to_connect_server", connectionDetails.getTimeTakenToConnectServer());
            params.put("time_to_find_server", connectionDetails.getTimeTakenToFindFastestServer());
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        public String toString() {
            return "TimeTakenToConnect(connectionDetails=" + this.connectionDetails + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", speedTestResponseParser=" + this.speedTestResponseParser + ", connectToFallback=" + this.connectToFallback + ")";
        }

        public int hashCode() {
            return (((((this.connectionDetails.hashCode() * 31) + this.vpnConnectionProperties.hashCode()) * 31) + this.speedTestResponseParser.hashCode()) * 31) + (this.connectToFallback ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof TimeTakenToConnectEvent)) {
                    return false;
                }
                TimeTakenToConnectEvent timeTakenToConnectEvent = (TimeTakenToConnectEvent) obj;
                if (!Intrinsics.areEqual(this.connectionDetails, timeTakenToConnectEvent.connectionDetails) || !Intrinsics.areEqual(this.vpnConnectionProperties, timeTakenToConnectEvent.vpnConnectionProperties) || !Intrinsics.areEqual(this.speedTestResponseParser, timeTakenToConnectEvent.speedTestResponseParser) || this.connectToFallback != timeTakenToConnectEvent.connectToFallback) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Same constructor and getters as TimeTakenToConnectEvent. buildParams adds a single flag
     * derived from connectionDetails.
     */
    public static final class VpnDisconnectedEvent extends ConnectionAnalyticsBase {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public VpnDisconnectedEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            super(connectionDetails, speedTestResponseParser, 8);
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_disconnected";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // true ^ x is the negation of x: a manual disconnect (true) reports auto_dc false, and
            // any other disconnect reports true.
            params.put("auto_dc", true ^ connectionDetails.isDisconnectedManually());
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        public String toString() {
            return "VpnDisconnected(connectionDetails=" + this.connectionDetails + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", speedTestResponseParser=" + this.speedTestResponseParser + ", connectToFallback=" + this.connectToFallback + ")";
        }

        public int hashCode() {
            // In this hash a null vpnConnectionProperties contributes 0, matching areEqual's
            // treatment of nulls in equals.
            VpnConnectionProperties vpnConnectionProperties = this.vpnConnectionProperties;
            return (((((this.connectionDetails.hashCode() * 31) + (vpnConnectionProperties == null ? 0 : vpnConnectionProperties.hashCode())) * 31) + this.speedTestResponseParser.hashCode()) * 31) + (this.connectToFallback ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof VpnDisconnectedEvent)) {
                    return false;
                }
                VpnDisconnectedEvent vpnDisconnectedEvent = (VpnDisconnectedEvent) obj;
                if (!Intrinsics.areEqual(this.connectionDetails, vpnDisconnectedEvent.connectionDetails) || !Intrinsics.areEqual(this.vpnConnectionProperties, vpnDisconnectedEvent.vpnConnectionProperties) || !Intrinsics.areEqual(this.speedTestResponseParser, vpnDisconnectedEvent.speedTestResponseParser) || this.connectToFallback != vpnDisconnectedEvent.connectToFallback) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Same constructor, null checks and getters as VpnDisconnectedEvent, reported under its own
     * title.
     */
    public static final class VpnConnectionCancelledEvent extends ConnectionAnalyticsBase {

        /**
         * VpnConnectionCancelledEvent adds the elapsed time since connect, read from connectionDetails at
         * build time.
         */
        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;

        public VpnConnectionCancelledEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback
        ) {
            super(connectionDetails, speedTestResponseParser, 8);
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_cancelled";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // Read when buildParams runs, so the elapsed time reflects the moment the event is
            // sent.
            params.put("time_between_connect_cancel", connectionDetails.getTimeElapsedSinceConnect());
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        public String toString() {
            return "VpnCancelled(connectionDetails=" + this.connectionDetails + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", speedTestResponseParser=" + this.speedTestResponseParser + ", connectToFallback=" + this.connectToFallback + ")";
        }

        public int hashCode() {
            return (((((this.connectionDetails.hashCode() * 31) + this.vpnConnectionProperties.hashCode()) * 31) + this.speedTestResponseParser.hashCode()) * 31) + (this.connectToFallback ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof VpnConnectionCancelledEvent)) {
                    return false;
                }
                VpnConnectionCancelledEvent vpnCancelledEvent = (VpnConnectionCancelledEvent) obj;
                if (!Intrinsics.areEqual(this.connectionDetails, vpnCancelledEvent.connectionDetails) || !Intrinsics.areEqual(this.vpnConnectionProperties, vpnCancelledEvent.vpnConnectionProperties) || !Intrinsics.areEqual(this.speedTestResponseParser, vpnCancelledEvent.speedTestResponseParser) || this.connectToFallback != vpnCancelledEvent.connectToFallback) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * splitApps is stored by reference as splitProcess and rendered with ArrayList.toString, so
     * apps a and b appear as "[a, b]". connectionDetails and the parser are null-checked after the
     * super call.
     */
    public static final class VpnConnectedEvent extends ConnectionAnalyticsBase {

        public final ConnectionDetails connectionDetails;
        public final VpnConnectionProperties vpnConnectionProperties;
        public final SpeedTestConfig speedTestResponseParser;
        public final boolean connectToFallback;
        public final ArrayList<String> splitProcess;

        public VpnConnectedEvent(
                ConnectionDetails connectionDetails,
                VpnConnectionProperties vpnConnectionProperties,
                SpeedTestConfig speedTestResponseParser,
                boolean connectToFallback,
                ArrayList<String> splitApps
        ) {
            super(connectionDetails, speedTestResponseParser, 8);
            Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");
            Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
            this.connectionDetails = connectionDetails;
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.speedTestResponseParser = speedTestResponseParser;
            this.connectToFallback = connectToFallback;
            this.splitProcess = splitApps;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_connected";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            // The list is turned into one string before being put, unlike the list kept as an
            // object under data_centers in PingFailEvent.
            String splitProcessText = splitProcess.toString();
            Intrinsics.checkNotNullExpressionValue(splitProcessText, "splitProcess.toString()");
            params.put("split_processes", splitProcessText);
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        @Override
        public SpeedTestConfig getApiResponseParser() {
            return speedTestResponseParser;
        }

        @Override
        public ConnectionDetails getConnectionDetails() {
            return connectionDetails;
        }

        public String toString() {
            return "VpnConnected(connectionDetails=" + this.connectionDetails + ", vpnConnectionProperties=" + this.vpnConnectionProperties + ", speedTestResponseParser=" + this.speedTestResponseParser + ", connectToFallback=" + this.connectToFallback + ", splitProcess=" + this.splitProcess + ")";
        }

        public int hashCode() {
            // splitProcess is hashed as a list, so the same apps in a different order give a
            // different hash and are also unequal.
            return (((((((this.connectionDetails.hashCode() * 31) + this.vpnConnectionProperties.hashCode()) * 31) + this.speedTestResponseParser.hashCode()) * 31) + (this.connectToFallback ? 1 : 0)) * 31) + this.splitProcess.hashCode();
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof VpnConnectedEvent)) {
                    return false;
                }
                VpnConnectedEvent vpnConnectedEvent = (VpnConnectedEvent) obj;
                if (!Intrinsics.areEqual(this.connectionDetails, vpnConnectedEvent.connectionDetails) || !Intrinsics.areEqual(this.vpnConnectionProperties, vpnConnectedEvent.vpnConnectionProperties) || !Intrinsics.areEqual(this.speedTestResponseParser, vpnConnectedEvent.speedTestResponseParser) || this.connectToFallback != vpnConnectedEvent.connectToFallback || !Intrinsics.areEqual(this.splitProcess, vpnConnectedEvent.splitProcess)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Hands the base nulls and 13, like UnableToConnectEvent, and overrides only the fallback flag
     * and session-state getters. isCOC is sent as is_connection_over_connection.
     */
    public static final class VpnConnectEvent extends ConnectionAnalyticsBase {

        public final VpnConnectionProperties vpnConnectionProperties;
        public final boolean connectToFallback;
        public final boolean isCOC;

        public VpnConnectEvent(
                VpnConnectionProperties vpnConnectionProperties,
                boolean connectToFallback,
                boolean isCOC
        ) {
            super(null, null, 13);
            this.vpnConnectionProperties = vpnConnectionProperties;
            this.connectToFallback = connectToFallback;
            this.isCOC = isCOC;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_connect";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("is_connection_over_connection", isCOC);
            return params;
        }

        @Override
        public boolean isFallbackConnection() {
            return connectToFallback;
        }

        @Override
        public VpnConnectionProperties getSessionState() {
            return vpnConnectionProperties;
        }

        public String toString() {
            return "VpnConnect(vpnConnectionProperties=" + this.vpnConnectionProperties + ", connectToFallback=" + this.connectToFallback + ", isCOC=" + this.isCOC + ")";
        }

        public int hashCode() {
            // Two booleans follow the properties hash, each counting 1 or 0: with both true, the
            // result is (h*31+1)*31+1.
            return (((this.vpnConnectionProperties.hashCode() * 31) + (this.connectToFallback ? 1 : 0)) * 31) + (this.isCOC ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof VpnConnectEvent)) {
                    return false;
                }
                VpnConnectEvent vpnConnectEvent = (VpnConnectEvent) obj;
                if (!Intrinsics.areEqual(this.vpnConnectionProperties, vpnConnectEvent.vpnConnectionProperties) || this.connectToFallback != vpnConnectEvent.connectToFallback || this.isCOC != vpnConnectEvent.isCOC) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * errorMessage is null-checked and sent under the key reason. equals and hashCode use that
     * field alone.
     */
    public static final class FailedToGetConnectedLocationEvent extends AppEvent {

        public final String errorMessage;

        public FailedToGetConnectedLocationEvent(String errorMessage) {
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        @Override
        public String getTitle(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            return "app_fail_get_connected_location";
        }

        @Override
        public LinkedHashMap buildParams(AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");
            LinkedHashMap params = super.buildParams(analyticsKit);
            params.put("reason", errorMessage);
            return params;
        }

        public String toString() {
            return "FailedToGetConnectedLocation(errorMessage=" + this.errorMessage + ")";
        }

        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof FailedToGetConnectedLocationEvent) && Intrinsics.areEqual(this.errorMessage, ((FailedToGetConnectedLocationEvent) obj).errorMessage));
        }
    }

    /**
     * Abstract middle layer for the switch-server and empty-NAS events. Its only job is to call
     * the base constructor with nulls and 15, so those subclasses make no explicit super call and
     * supply their data through overridden getters.
     */
    public abstract static class ConnectionDetailsEvent extends ConnectionAnalyticsBase {
        public ConnectionDetailsEvent() {
            // Each subclass constructor reaches this call implicitly, so the base receives the
            // same nulls and 15 for all five subclasses.
            super(null, null, 15);
        }
    }
}
