/*
 * Models the outcome of handling a deep link as singleton values in two families. DeepLinkAction
 * covers what to do next (nothing, troubleshooting, connect, open a screen, open a URL, refer),
 * and DeepLinkLogin covers how sign-in proceeds (auto login, login, nothing). Each leaf class is
 * final and exposes a public INSTANCE, and callers branch on the family with instanceof. Every
 * leaf overrides toString with a fixed label.
 */
package com.valtavo.core.manager.deeplink;

public abstract class DeepLinkResult {

    /**
     * Action labels are upper case, with a hyphen for two-word names; for example,
     * OpenScreenAction prints OPEN-SCREEN and OpenUrlAction prints OPEN-URL.
     */
    public abstract static class DeepLinkAction extends DeepLinkResult {

        public static final class NothingAction extends DeepLinkAction {

            public static final NothingAction INSTANCE = new NothingAction();

            @Override
            public final String toString() {
                return "NOTHING";
            }
        }

        public static final class TroubleshootingAction extends DeepLinkAction {

            public static final TroubleshootingAction INSTANCE = new TroubleshootingAction();

            @Override
            public final String toString() {
                return "TROUBLESHOOTING";
            }
        }

        public static final class ConnectAction extends DeepLinkAction {

            public static final ConnectAction INSTANCE = new ConnectAction();

            @Override
            public final String toString() {
                return "CONNECT";
            }
        }

        public static final class OpenScreenAction extends DeepLinkAction {

            public static final OpenScreenAction INSTANCE = new OpenScreenAction();

            @Override
            public final String toString() {
                return "OPEN-SCREEN";
            }
        }

        public static final class OpenUrlAction extends DeepLinkAction {

            public static final OpenUrlAction INSTANCE = new OpenUrlAction();

            @Override
            public final String toString() {
                return "OPEN-URL";
            }
        }

        public static final class ReferAction extends DeepLinkAction {

            public static final ReferAction INSTANCE = new ReferAction();

            @Override
            public final String toString() {
                return "REFER";
            }
        }
    }

    /**
     * Login labels follow the class name in mixed case. DeepLinkAction.NothingAction prints
     * NOTHING while DeepLinkLogin.Nothing prints Nothing, so string matching must respect case.
     */
    public abstract static class DeepLinkLogin extends DeepLinkResult {

        public static final class AutoLogin extends DeepLinkLogin {

            public static final AutoLogin INSTANCE = new AutoLogin();

            @Override
            public final String toString() {
                return "AutoLogin";
            }
        }

        public static final class Login extends DeepLinkLogin {

            public static final Login INSTANCE = new Login();

            @Override
            public final String toString() {
                return "Login";
            }
        }

        /**
         * Separate from DeepLinkAction.NothingAction: an instanceof check against one family never
         * matches the other family's empty result.
         */
        public static final class Nothing extends DeepLinkLogin {
            public static final Nothing INSTANCE = new Nothing();

            @Override
            public final String toString() {
                return "Nothing";
            }
        }
    }
}
