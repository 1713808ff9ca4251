package com.velvera.ipmi;

/**
 * Opens a session for a command object: finds the IPMI version with IPMIVersion, logs in, and
 * hands the session's interface to the command.
 */
public class SessionControllerFactory {

    /**
     * Returns the started controller, with the command set to its interface; null when the
     * BMC does not answer or refuses the login.
     */
    public static ISessionController createSessionController(IPMIInterfaceConfig config, IPMICommand command) {
        ISessionController controller = IPMIVersion.getSessionController(config);
        if (controller == null) {
            return null;
        }
        IPMINetworkInterface networkInterface = controller.startup(config);
        if (networkInterface == null) {
            return null;
        }
        command.setIPMIInterface(networkInterface);
        return controller;
    }

    /**
     * As createSessionController, but says why in an IPMIException.
     */
    public static ISessionController createSessionControllerEx(IPMIInterfaceConfig config, IPMICommand command) throws IPMIException {
        ISessionController controller = IPMIVersion.getSessionController(config);
        if (controller == null) {
            throw new IPMIException("Can't connect to " + config.getIp());
        }
        IPMINetworkInterface networkInterface = controller.startup(config);
        if (networkInterface == null) {
            throw new IPMIException("Login to " + config.getIp() + " failed");
        }
        command.setIPMIInterface(networkInterface);
        return controller;
    }

    /**
     * Logs in with the highest privilege the user has: administrator, operator, then user. The
     * config keeps the privilege that worked. Returns null when the BMC does not answer; when it
     * refuses every privilege, the controller is returned but the command gets no interface.
     */
    public static ISessionController createSessionControllerWithAutomaticllyCheckPrivilege(IPMIInterfaceConfig config, IPMICommand command) {
        ISessionController controller = IPMIVersion.getSessionController(config);
        if (controller == null) {
            return null;
        }
        byte[] privileges = {4, 3, 2};
        for (int i = 0; i < privileges.length; i++) {
            config.setPrivilege(privileges[i]);
            IPMINetworkInterface networkInterface = controller.startup(config);
            if (networkInterface != null) {
                command.setIPMIInterface(networkInterface);
                return controller;
            }
        }
        return controller;
    }
}
