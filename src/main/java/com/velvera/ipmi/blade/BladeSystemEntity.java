/*
 * Keeps an in-memory picture of a blade chassis by polling it over an IPMI session and passing
 * each complete poll to java.util.Observer instances. A poll runs through getData, called directly
 * or from the timer that poolingData starts. It logs in, sends one system-info command per enabled
 * module type and slices each reply into fixed-size records that refill the entity arrays in
 * place. It then records which CMM is connected and whether it is master, logs out, and rebuilds
 * the failure list from the cached values. A login or logout failure goes to the
 * DisconnectListener list instead of the observers, and a command-line main runs polls and prints
 * one module type.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.Debug;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.LogUtil;
import com.velvera.ipmi.MessageCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Extends Observable so that notifyUI can signal observers. All polled state lives in fields of
 * one instance, and getData is synchronized on that instance.
 */
public class BladeSystemEntity extends Observable {

    /**
     * Only turns on the debugMessage dump to standard output after a successful logout; the static
     * Debug flags that drive LogUtil logging are separate.
     */
    boolean debug = false;
    /**
     * isLoginSuccessful and isLogoutSuccessful are reset at the start of every poll, and notifyUI
     * fires only when both end up true.
     */
    public boolean isLoginSuccessful = false;
    public boolean isLogoutSuccessful = false;
    /**
     * The Available flags are cleared at the start of each poll and set only when that module's
     * reply has completion code 0. A false flag means the matching entities still hold values from
     * an earlier poll, or their constructor defaults.
     */
    public boolean isBladeEntityAvailable = false;
    public boolean isCMMModuleEntityAvailable = false;
    public boolean isGigabitSwitchEntityAvailable = false;
    public boolean isInfiniBandEntityAvailable = false;
    public boolean isPowerSupplyEntityAvailable = false;
    public boolean isMBSensorEntityAvailable = false;
    public boolean isFrontLEDEntityAvailable = false;
    /**
     * The isQuery flags are read afresh in each poll, so a change affects the next poll. A false
     * flag skips that command entirely, and its Available flag stays false.
     */
    public boolean isQueryBladeEntity = true;
    public boolean isQueryCMMModuleEntity = true;
    public boolean isQueryGigabitSwitchEntity = true;
    public boolean isQueryInfiniBandEntity = true;
    public boolean isQueryPowerSupplyEntity = true;
    public boolean isQueryMBSensorEntity = true;
    public boolean isQueryFrontLEDEntity = true;
    public boolean isQueryFanControlMode = true;
    /**
     * When this is false, the failures list keeps whatever the last report left in it.
     */
    public boolean isGenerateFailureReport = true;
    /**
     * Record length in bytes per module inside each system-info reply. A reply must be exactly
     * module count times size or it is ignored; for example, 10 blades need 10 * 18 = 180 bytes.
     */
    public static final int BLADE_DATA_SIZE = 18;
    public static final int CMM_MODULE_DATA_SIZE = 11;
    public static final int GIGABIT_SWITCH_MODULE_DATA_SIZE = 19;
    public static final int INFINI_BAND_MODULE_DATA_SIZE = 22;
    public static final int POWER_SUPPLY_MODULE_DATA_SIZE = 34;
    public static final int MOTHER_BOARD_SENSORS_DATA_SIZE = 35;
    /**
     * The front panel reply is a single record for the whole chassis, so its data length must
     * equal this value exactly rather than a multiple of it.
     */
    public static final int FRONT_PANEL_LED_DATA_SIZE = 2;

    /**
     * The constructor fills these arrays once, and each poll refills their entities in place
     * through fromRaw. References handed out by the getters therefore stay valid across polls.
     */
    private BladeEntity[] blades;
    /**
     * Same length as blades. Entries stay null until the first MB sensor query, and an entry is
     * replaced whenever its type no longer fits the blade's MB model.
     */
    private AbstractMBSensorEntity[] mbSensors;
    private CMMModuleEntity[] cmmModules;
    private GigabitSwitchEntity[] gigabitSwitchs;
    private InfiniBandEntity[] infiniBands;
    private PowerSupplyEntity[] powerSupplies;

    private FrontLEDEntity frontLED;
    /**
     * generateFailureReport rebuilds this on the same list object, so a caller holding the result
     * of getFailures sees it cleared and refilled.
     */
    private ArrayList failures = new ArrayList();
    /**
     * checkIsMaster recomputes this on every poll that gets through the queries to logout.
     */
    boolean isMaster;
    /**
     * notifyDisconnectListener reads this list on whichever thread runs the poll.
     */
    ArrayList disconnectListeners = new ArrayList();
    /**
     * First data byte of the last successful fan control mode reply. It is kept when a later query
     * fails and is 0 until one succeeds.
     */
    private byte fanControlMode = 0;
    /**
     * Set by the one-time checks in the first poll that gets past all the queries.
     */
    private boolean isSupportIPMB = false;
    /**
     * Becomes true after the one-time CMM slot and IPMB checks, even if both threw IPMIException,
     * so they are never retried for this instance.
     */
    private boolean ifCheckOnlyOneTime = false;
    /**
     * Seconds between timer runs. It is read only when poolingData schedules, so a change takes
     * effect at the next poolingData call.
     */
    private int poolingInterval = 4; //4 secs
    Timer poolingTimer;
    /**
     * helpLogin sets this for each new session, and helpLogout uses it to close that session;
     * neither touches it while an existing connection is used.
     */
    private ISessionController sessionController;
    private IPMIInterfaceConfig ipmiInterfaceConfig;

    /**
     * Every helpLogin that opens its own session replaces this with a fresh command object. A
     * command passed to setIpmiCMMOEMCommand therefore survives only while useExistConnection is
     * true.
     */
    IPMICMMOEMCommand ipmiCMMOEMCommand;
    /** when true, polls use the session of the command set by setIpmiCMMOEMCommand and leave it open */
    private boolean useExistConnection = false;

    /**
     * The sizes fix every array for the life of the instance and must match what the chassis
     * reports, because the divide methods reject replies of any other length. Module indexes are
     * 1-based, so element 0 gets index 1. mbSensors is sized by bladeSize but left empty, and a
     * single front LED entity covers the chassis.
     */
    public BladeSystemEntity(IPMIInterfaceConfig ipmiInterfaceConfig, int bladeSize, int cmmModuleSize, int gigabitSwitchSize, int infiniBandSize, int powerSupplySize) {
        this.ipmiInterfaceConfig = ipmiInterfaceConfig;
        blades = new BladeEntity[bladeSize];
        this.mbSensors = new AbstractMBSensorEntity[bladeSize];
        cmmModules = new CMMModuleEntity[cmmModuleSize];
        gigabitSwitchs = new GigabitSwitchEntity[gigabitSwitchSize];
        infiniBands = new InfiniBandEntity[infiniBandSize];
        powerSupplies = new PowerSupplyEntity[powerSupplySize];
        for (int i = 0; i < bladeSize; i++) {
            blades[i] = new BladeEntity();
            blades[i].setModuleIndex(i + 1);
        }
        for (int i = 0; i < cmmModuleSize; i++) {
            cmmModules[i] = new CMMModuleEntity();
            cmmModules[i].setModuleIndex(i + 1);
        }
        for (int i = 0; i < gigabitSwitchSize; i++) {
            gigabitSwitchs[i] = new GigabitSwitchEntity();
            gigabitSwitchs[i].setModuleIndex(i + 1);
        }
        for (int i = 0; i < infiniBandSize; i++) {
            infiniBands[i] = new InfiniBandEntity();
            infiniBands[i].setModuleIndex(i + 1);
        }
        for (int i = 0; i < powerSupplySize; i++) {
            powerSupplies[i] = new PowerSupplyEntity();
            powerSupplies[i].setModuleIndex(i + 1);
        }
        frontLED = new FrontLEDEntity();
    }


    /**
     * Logs the observer's class when the static get-data debug flag is on, then registers it as
     * usual. Observers are later called on the thread that runs getData.
     */
    @Override
    public void addObserver(Observer o) {
        if (Debug.bladeSystemGetDataDebug) {
            LogUtil.printLog("[BladeSystemEntity] [AddObserver] " + o.getClass().getName());
        }
        super.addObserver(o);
    }

    /**
     * Starts a new Timer thread that runs getData at once and then repeats every poolingInterval
     * seconds; 4 gives a 4000 ms period. Timer.schedule uses fixed-delay timing, so a slow poll
     * pushes the next one back instead of causing a burst.
     */
    public void poolingData() {
        TimerTask t = new TimerTask() {

            public void run() {
                // Catching here keeps an exception from ending the Timer thread, which would
                // cancel every later poll.
                try {
                    getData();
                } catch (Exception ex) {
                    System.out.println("An exception occured in poolingData " + ex.toString());
                    ex.printStackTrace();
                }

            }
        };
        poolingTimer = new Timer();
        poolingTimer.schedule(t, 0, poolingInterval * 1000);
    }

    /**
     * Cancels the timer so no new poll starts, while a poll already running finishes. It does
     * nothing when poolingData was never called.
     */
    public void stopPooling() {
        if (poolingTimer != null) {
            poolingTimer.cancel();
            poolingTimer.purge();
        }
    }

    /**
     * Listeners are kept in an ArrayList, so adding the same one twice makes it fire twice per
     * failure; remove takes out only the first occurrence.
     */
    public void addDisconnectListener(DisconnectListener l) {
        disconnectListeners.add(l);
    }

    public void removeDisconnectListener(DisconnectListener l) {
        disconnectListeners.remove(l);
    }

    public void removeallDisconnectListener() {
        disconnectListeners.clear();
    }

    /**
     * Calls each listener in registration order on the polling thread, passing this instance. A
     * listener that adds or removes listeners during the call makes the iterator throw
     * ConcurrentModificationException.
     */
    public void notifyDisconnectListener() {
        Iterator iter = disconnectListeners.iterator();
        while (iter.hasNext()) {
            DisconnectListener item = (DisconnectListener) iter.next();
            item.disconnect(this);
        }
    }

    /**
     * Returns true when a usable command interface exists. With useExistConnection it only checks
     * the command set from outside and opens nothing. Otherwise it asks IPMIVersion for a session
     * controller matching the config, starts a session and attaches the returned interface to a
     * new command object. A null controller or a null interface returns false.
     */
    private boolean helpLogin() {
        IPMIInterface rmcp;

        if (useExistConnection) {
            return ipmiCMMOEMCommand != null && ipmiCMMOEMCommand.getIPMIInterface() != null;
        }
        sessionController =
                IPMIVersion.getSessionController(ipmiInterfaceConfig);
        // Created before the null checks, so after a failed login ipmiCMMOEMCommand holds no
        // interface.
        ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
        if (sessionController == null) {
            return false;
        }
        rmcp = sessionController.startup(ipmiInterfaceConfig);
        if (rmcp == null) {
            return false;
        }
        ipmiCMMOEMCommand.setIPMIInterface(rmcp);
        return true;
    }

    /**
     * With an existing connection the session belongs to its outside owner, so it is left open and
     * success is reported. Otherwise the result of closing the session is returned.
     */
    private boolean helpLogout() {
        if (useExistConnection) {
            return true;
        }
        return sessionController.closeSession();
    }

    private void delayForDebug() {
    }

    int count = 0;

    /**
     * Synchronized so that a timer poll and a direct call, as in main, never interleave their
     * logins or overwrite each other's flags. Observers are notified after the poll while the lock
     * is still held.
     */
    public synchronized void getData() {
        // each poll logs in, queries and logs out again
        helpGetData();
        notifyUI();
    }

    SimpleDateFormat f = new SimpleDateFormat("MM/dd HH:mm:ss");
    int countOfGetData = 0;

    /**
     * Runs one full poll. Order matters here: blades are decoded before MB sensors because the
     * sensor entity types follow each blade's MB model. The failure report runs after logout
     * because it reads only cached entity values.
     */
    private void helpGetData() {
        boolean result;
        int count = 0;
        if (Debug.bladeSystemGetDataDebug) {
            LogUtil.printLog("[BladeSystemEntity] 0.Start query");

        }
        // Counts every call, including polls that stop at login.
        countOfGetData++;

        // The flags are cleared before any network call, so a poll that returns early leaves no
        // stale true flag behind.
        isLoginSuccessful = false;
        isBladeEntityAvailable = false;
        isCMMModuleEntityAvailable = false;
        isGigabitSwitchEntityAvailable = false;
        isInfiniBandEntityAvailable = false;
        isPowerSupplyEntityAvailable = false;
        isMBSensorEntityAvailable = false;
        isFrontLEDEntityAvailable = false;
        isLogoutSuccessful = false;

        Calendar cStart = Calendar.getInstance();
        result = false;
        // Tries login at most twice. count becomes 1, then 2, and the loop stops on the first
        // success or after the second attempt.
        while (count != 2) {
            count++;
            result = helpLogin();
            if (result) {
                break;
            }
        }
        // On login failure only the disconnect listeners hear about it. isLogoutSuccessful stays
        // false, so observers are not notified either.
        if (!result) {
            isLoginSuccessful = false;
            notifyDisconnectListener();
            return;
        }
        isLoginSuccessful = true;
        if (Debug.bladeSystemGetDataDebug) {
            LogUtil.printLog("[BladeSystemEntity] 0.Login");

        }
        if (isQueryBladeEntity) {
            // Each section sends getSystemInfoCommand with its own selector byte. A non-zero
            // completion code only leaves that module's flag false, and the poll moves on to the
            // next section.
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x01);
            // A null response closes the session and ends the poll. isLogoutSuccessful stays
            // false, so observers are not notified and later sections keep their false flags.
            if (resMessage == null) {
                helpLogout();
                return;
            }
            // Decoding writes into the existing BladeEntity objects; MB sensor handling later
            // reads the model from them.
            if (resMessage.completionCode == 0) {
                divideDataForEachBlade(resMessage.data);
                isBladeEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 1.get Blade ok");

            }
            delayForDebug();
        }
        // checkIsMaster later reads getMasterSlave from these CMM entities.
        if (isQueryCMMModuleEntity) {
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x02);
            if (resMessage == null) {
                helpLogout();
                return;
            }
            if (resMessage.completionCode == 0) {
                divideDataForEachCMMModule(resMessage.data);
                isCMMModuleEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 2.CMMModule ok");

            }
            delayForDebug();
        }
        // Power supply records feed the fan, temperature and current checks in
        // generateFailureReport.
        if (isQueryPowerSupplyEntity) {
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x03);
            if (resMessage == null) {
                helpLogout();
                return;
            }
            if (resMessage.completionCode == 0) {
                divideDataForEachPowerSupplyModule(resMessage.data);
                isPowerSupplyEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 3.Power Supply ok");

            }
            delayForDebug();
        }
        // Switch records feed the error, initialization, chip temperature and voltage checks in
        // generateFailureReport.
        if (isQueryGigabitSwitchEntity) {
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x04);
            if (resMessage == null) {
                helpLogout();
                return;
            }
            if (resMessage.completionCode == 0) {
                divideDataForEachGigabitSwitchModule(resMessage.data);
                isGigabitSwitchEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 4.Gigabit ok");

            }
            delayForDebug();
        }
        // InfiniBand records supply the five rail voltages and the temperature that
        // generateFailureReport checks.
        if (isQueryInfiniBandEntity) {
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x05);
            if (resMessage == null) {
                helpLogout();
                return;
            }
            if (resMessage.completionCode == 0) {
                divideDataForEachInfiniBandModule(resMessage.data);
                isInfiniBandEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 5.Infiniband ok");

            }
            delayForDebug();
        }
        if (isQueryMBSensorEntity) {
            // Runs before the sensor query so that every slot has an entity whose type fits the
            // blade's MB model as last decoded. When the blade query is disabled or failed, that
            // model comes from an earlier poll or from the BladeEntity defaults.
            for (int i = 0; i < blades.length; i++) {
                if ((mbSensors[i] == null) || (!MBSensorEntityFactory.checkMBSensorType(blades[i].getMBModel(), mbSensors[i]))) {
                    // A replaced entity starts fresh, so values held by the old type are dropped;
                    // its 1-based index is set again.
                    mbSensors[i] = MBSensorEntityFactory.createAbstractMBSensorEntity(blades[i].getMBModel());
                    mbSensors[i].setModuleIndex(i + 1);
                }
            }
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x06);
            if (resMessage == null) {
                helpLogout();
                return;
            }

            if (resMessage.completionCode == 0) {
                divideDataForEachMBSensor(resMessage.data);
                isMBSensorEntityAvailable = true;
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 6.MB Sensors ok");

            }
            delayForDebug();
        }
        if (isQueryFrontLEDEntity) {
            IPMIMessage resMessage = ipmiCMMOEMCommand.getSystemInfoCommand((byte) 0x07);
            if (resMessage == null) {
                helpLogout();
                return;
            }
            if (resMessage.completionCode == 0) {
                // The LED reply is applied only when it is exactly FRONT_PANEL_LED_DATA_SIZE bytes
                // long; otherwise the flag stays false.
                if (resMessage.data.length == FRONT_PANEL_LED_DATA_SIZE) {
                    frontLED.fromRaw(resMessage.data);
                    isFrontLEDEntityAvailable = true;
                }
            }
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 7.get front panel ok");

            }
            delayForDebug();
        }
        if (isQueryFanControlMode) {
            IPMIMessage resMessage;

            // Unlike the other queries, a null reply here does not end the poll; fanControlMode
            // simply keeps its previous value.
            resMessage = ipmiCMMOEMCommand.getFanControlModeCommand();
            if (resMessage != null) {
                if (resMessage.completionCode == 0) {
                    // Reads only the first data byte, so a successful reply must carry at least
                    // one byte.
                    fanControlMode = resMessage.data[0];
                }
            }

            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 8.fan control mode ok");

            }
            delayForDebug();
        }
        tempTestHere();
        // Runs once per instance while the session is still open. It records which CMM slot the
        // session reached and whether that CMM supports IPMB.
        if (ifCheckOnlyOneTime == false) {
            helpCheckWhichCMMWeConnected(ipmiCMMOEMCommand);
            helpCheckIsSupportIPMB(ipmiCMMOEMCommand);
            ifCheckOnlyOneTime = true;
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 9.one time query ok");

            }
            delayForDebug();
        }

        // Must come after the one-time slot check, because master status is taken from the CMM
        // module marked as connected.
        checkIsMaster();
        // A failed logout ends the poll before the failure report. failures then still holds the
        // previous report, and observers are not notified.
        isLogoutSuccessful = helpLogout();
        if (isLogoutSuccessful == false) {
            notifyDisconnectListener();
            return;
        }

        if (Debug.bladeSystemGetDataDebug) {
            LogUtil.printLog("[BladeSystemEntity] 10.logout ok");

        }
        delayForDebug();
        // The dump happens only after a successful logout.
        if (debug) {
            debugMessage();
        }

        Calendar cMiddle = Calendar.getInstance();

        //Add Failure
        if (isGenerateFailureReport) {
            generateFailureReport();
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 11.generfailure report ok");

            }
            delayForDebug();
        }
        Calendar cEnd = Calendar.getInstance();
        double time1 = cMiddle.getTimeInMillis() - cStart.getTimeInMillis();
        String queryTimeStr = " Query  = " + (time1) / 1000.00;

        StringBuffer sb = new StringBuffer();

        sb.append("Login:" + ((this.isLoginSuccessful == true) ? "OK" : "X"));
        sb.append(", Blade:" + ((this.isBladeEntityAvailable == true) ? "OK" : "X"));
        sb.append(", CMM:" + ((this.isCMMModuleEntityAvailable == true) ? "OK" : "X"));
        sb.append(", GB:" + ((this.isGigabitSwitchEntityAvailable == true) ? "OK" : "X"));
        sb.append(", IB:" + ((this.isInfiniBandEntityAvailable == true) ? "OK" : "X"));
        sb.append(", PW:" + ((this.isPowerSupplyEntityAvailable == true) ? "OK" : "X"));
        sb.append(", MBSensor:" + ((this.isMBSensorEntityAvailable == true) ? "OK" : "X"));
        sb.append(", FrontLED:" + ((this.isFrontLEDEntityAvailable == true) ? "OK" : "X"));
        sb.append(", Logout:" + ((this.isLoginSuccessful == true) ? "O" : "X"));

        if (Debug.bladeSystemGetDataDebug) {
            LogUtil.printLog("[BladeSystemEntity] 12.done");

        }
    }

    private void tempTestHere() {
    }

    /**
     * Master status follows the first module in array order whose connected flag is set. A
     * masterSlave value of 0x00 means master and any other value means slave. If no module is
     * connected, isMaster ends false.
     */
    public void checkIsMaster() {
        isMaster = false;
        for (int i = 0; i < cmmModules.length; i++) {
            if (cmmModules[i].isConnected()) {
                if (cmmModules[i].getMasterSlave() == 0x00) {
                    isMaster = true;
                } else {
                    isMaster = false;
                }
                return;
            }
        }
    }

    /**
     * Uses the value from getCMMSlot directly as a 0-based index into cmmModules, so slot 0 marks
     * the first module. An IPMIException leaves every connected flag unchanged.
     */
    private void helpCheckWhichCMMWeConnected(IPMICMMOEMCommand ipmiCMMOEMCommand) {
        int slot = 0;
        try {
            slot = ipmiCMMOEMCommand.getCMMSlot();
            cmmModules[slot].setConnected(true);
        } catch (IPMIException ex) {
        }

    }

    /**
     * On IPMIException, isSupportIPMB keeps its current value, which is false unless set earlier.
     */
    private void helpCheckIsSupportIPMB(IPMICMMOEMCommand ipmiCMMOEMCommand) {
        try {
            isSupportIPMB = ipmiCMMOEMCommand.isCMMSupportIPMB();
        } catch (IPMIException ex) {
        }

    }

    /**
     * Skipped unless both login and logout succeeded. setChanged is needed because
     * Observable.notifyObservers does nothing while the changed flag is clear. notifyObservers
     * clears the flag again and calls each observer with a null argument.
     */
    private void notifyUI() {
        if (isLoginSuccessful && isLogoutSuccessful) {
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 13.Start Notify");

            }

            Calendar cStart = Calendar.getInstance();
            this.setChanged();
            notifyObservers();

            Calendar cEnd = Calendar.getInstance();
            double time = cEnd.getTimeInMillis() - cStart.getTimeInMillis();
            if (Debug.bladeSystemGetDataDebug) {
                LogUtil.printLog("[BladeSystemEntity] 14.End Notify  Notify(" + countObservers() + ") = " + (time) / 1000.00 + "secs");
            }
        }
    }

    int queryCount = 0;

    /**
     * Prints every blade, CMM, power supply, gigabit switch and InfiniBand entity through
     * toString, numbering modules from 1; queryCount counts the dumps.
     */
    private void debugMessage() {
        System.out.println("query count =" + queryCount++);

        for (int i = 0; i < blades.length; i++) {
            System.out.print("================Start  Blade (" + (i + 1) + ")================");
            System.out.println(blades[i].toString());
            System.out.println("================End Blade (" + (i + 1) + ")================");
        }
        for (int i = 0; i < cmmModules.length; i++) {
            System.out.println("================Start CMM Module (" + (i + 1) + ")================");
            System.out.println(cmmModules[i].toString());
            System.out.println("================End CMM Module (" + (i + 1) + ")================");
        }
        for (int i = 0; i < powerSupplies.length; i++) {
            System.out.println("================Start Power Supply (" + (i + 1) + ")================");
            System.out.println(powerSupplies[i].toString());
            System.out.println("================End Power Supply (" + (i + 1) + ")================");
        }
        for (int i = 0; i < gigabitSwitchs.length; i++) {
            System.out.println("================Start gigabit switch (" + (i + 1) + ")================");
            System.out.println(gigabitSwitchs[i].toString());
            System.out.println("================End gigabit switch (" + (i + 1) + ")================");
        }
        for (int i = 0; i < infiniBands.length; i++) {
            System.out.println("================Start InfiniBand (" + (i + 1) + ")================");
            System.out.println(infiniBands[i].toString());
            System.out.println("================End InfiniBand (" + (i + 1) + ")================");
        }
    }

    /**
     * Splits a reply into BLADE_DATA_SIZE-byte records in slot order. Record i starts at offset i
     * * 18, so blade 3 (index 2) reads bytes 36 to 53. A reply whose length is not exactly
     * blades.length * 18 is ignored, and every blade keeps its earlier values.
     */
    private void divideDataForEachBlade(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (blades.length * BLADE_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < blades.length; i++) {
            // A fresh array per record gives each entity's fromRaw its own bytes instead of a
            // shared buffer.
            aRaw = new byte[BLADE_DATA_SIZE];
            System.arraycopy(raw, i * BLADE_DATA_SIZE, aRaw, 0, BLADE_DATA_SIZE);
            blades[i].fromRaw(aRaw);
        }
    }

    /**
     * Same slicing with 11-byte records; with 2 modules the reply must be exactly 22 bytes.
     */
    private void divideDataForEachCMMModule(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (cmmModules.length * CMM_MODULE_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < cmmModules.length; i++) {
            aRaw = new byte[CMM_MODULE_DATA_SIZE];
            System.arraycopy(raw, i * CMM_MODULE_DATA_SIZE, aRaw, 0, CMM_MODULE_DATA_SIZE);
            cmmModules[i].fromRaw(aRaw);
        }


    }

    /**
     * 34-byte records; 4 supplies need exactly 136 bytes, with supply 2 at offsets 34 to 67.
     */
    private void divideDataForEachPowerSupplyModule(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (powerSupplies.length * POWER_SUPPLY_MODULE_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < powerSupplies.length; i++) {
            aRaw = new byte[POWER_SUPPLY_MODULE_DATA_SIZE];
            System.arraycopy(raw, i * POWER_SUPPLY_MODULE_DATA_SIZE, aRaw, 0, POWER_SUPPLY_MODULE_DATA_SIZE);
            powerSupplies[i].fromRaw(aRaw);
        }
    }

    /**
     * 19-byte records; 2 switches need exactly 38 bytes.
     */
    private void divideDataForEachGigabitSwitchModule(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (gigabitSwitchs.length * GIGABIT_SWITCH_MODULE_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < gigabitSwitchs.length; i++) {
            aRaw = new byte[GIGABIT_SWITCH_MODULE_DATA_SIZE];
            System.arraycopy(raw, i * GIGABIT_SWITCH_MODULE_DATA_SIZE, aRaw, 0, GIGABIT_SWITCH_MODULE_DATA_SIZE);
            gigabitSwitchs[i].fromRaw(aRaw);
        }
    }

    /**
     * 22-byte records; 2 modules need exactly 44 bytes.
     */
    private void divideDataForEachInfiniBandModule(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (infiniBands.length * INFINI_BAND_MODULE_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < infiniBands.length; i++) {
            aRaw = new byte[INFINI_BAND_MODULE_DATA_SIZE];
            System.arraycopy(raw, i * INFINI_BAND_MODULE_DATA_SIZE, aRaw, 0, INFINI_BAND_MODULE_DATA_SIZE);
            infiniBands[i].fromRaw(aRaw);
        }
    }

    /**
     * 35-byte records, one per blade slot, so 10 blades need 350 bytes. Every mbSensors entry must
     * already exist, which the MB sensor section of helpGetData arranges before the query.
     */
    private void divideDataForEachMBSensor(byte[] raw) {
        byte[] aRaw;
        if (raw.length != (mbSensors.length * MOTHER_BOARD_SENSORS_DATA_SIZE)) {
            return;
        }
        for (int i = 0; i < mbSensors.length; i++) {
            aRaw = new byte[MOTHER_BOARD_SENSORS_DATA_SIZE];
            System.arraycopy(raw, i * MOTHER_BOARD_SENSORS_DATA_SIZE, aRaw, 0, MOTHER_BOARD_SENSORS_DATA_SIZE);
            mbSensors[i].fromRaw(aRaw);
        }
    }

    /**
     * Switches every query section and the failure report at once. With false, a poll becomes
     * login, the one-time checks if they are still pending, the master check, logout and observer
     * notification.
     */
    public void setEnableAllQuery(boolean enable) {
        isQueryBladeEntity = enable;
        isQueryCMMModuleEntity = enable;
        isQueryGigabitSwitchEntity = enable;
        isQueryInfiniBandEntity = enable;
        isQueryPowerSupplyEntity = enable;
        isQueryMBSensorEntity = enable;
        isQueryFrontLEDEntity = enable;
        isQueryFanControlMode = enable;
        isGenerateFailureReport = enable;

    }

    /**
     * Opens its own session for the call. Index 0 queries blades 1 to blades.length one by one;
     * any other index queries only that blade. Replies that are null or carry a non-zero
     * completion code are left out, so with index 0 a vector position matches the blade number
     * minus one only when every earlier blade answered. Returns null when login fails and an empty
     * vector when no query succeeded.
     */
    private Vector getPCA955Infos(byte index) {
        IPMIMessage resMessage;
        boolean result;
        Vector PCA9555Infos = null;

        result = helpLogin();
        if (result) {
            PCA9555Infos = new Vector(blades.length);
            if (index == 0) {
                for (int i = 0; i < blades.length; i++) {
                    resMessage = ipmiCMMOEMCommand.getPCA955InfoCommand((byte) (i + 1));
                    if (resMessage != null) {
                        if (resMessage.completionCode == 0) {
                            PCA9555Infos.add(resMessage.data);
                        }
                    }
                }
            } else {
                resMessage = ipmiCMMOEMCommand.getPCA955InfoCommand(index);
                if (resMessage != null) {
                    if (resMessage.completionCode == 0) {
                        PCA9555Infos.add(resMessage.data);
                    }
                }
            }

            helpLogout();
        }
        return PCA9555Infos;
    }

    /**
     * One reply holds six bytes per blade in slot order, with blade i starting at offset i * 6.
     * The reply must carry at least blades.length * 6 bytes, 60 for 10 blades, or arraycopy throws
     * IndexOutOfBoundsException. Returns null on a failed login and an empty vector when the query
     * fails.
     */
    private Vector getPCA955statistics() {
        IPMIMessage resMessage;
        boolean result;
        Vector statistics = null;
        byte[] aRaw;

        result = helpLogin();
        if (result) {
            statistics = new Vector(blades.length);
            resMessage = ipmiCMMOEMCommand.getPCA955StatisticCommand();
            if (resMessage != null) {
                if (resMessage.completionCode == 0) {
                    for (int i = 0; i < blades.length; i++) {
                        aRaw = new byte[6];
                        System.arraycopy(resMessage.data, i * 6, aRaw, 0, 6);
                        statistics.add(aRaw);
                    }
                }
            }
            helpLogout();
        }
        return statistics;
    }

    /**
     * Rebuilds the failure list from cached entity values without any IPMI traffic, so it can also
     * be called outside a poll. Modules marked not present (0x00) are skipped in every group. Loop
     * index i is passed 0-based, and the builders turn it into a 1-based source label.
     */
    public void generateFailureReport() {
        {
            failures.clear();
            //Blades
            for (int i = 0; i < blades.length; i++) {
                BladeEntity bladeEntity = blades[i];
                AbstractMBSensorEntity mbSensor = mbSensors[i];
                if (bladeEntity.getPresent() == 0x00) {
                    continue;
                }
                if (bladeEntity.isError1LED()) {
                    failures.add(generateBladeErrorLEDFailure(bladeEntity, i));
                }
                if (bladeEntity.getI2cError() != 0) {
                }
                if (mbSensor != null) {
                    // Sensor-specific checks live in the entity chosen by MBSensorEntityFactory;
                    // its failures are appended in the order it returns them.
                    failures.addAll(mbSensor.generateFailureReport(bladeEntity, i));
                }
            }
            //Power Supply
            for (int i = 0; i < powerSupplies.length; i++) {
                PowerSupplyEntity powerSupplyEntity = powerSupplies[i];
                if (powerSupplyEntity.getPresent() == 0x00) {
                    continue;
                }
                // Status 0x00 skips every further check for this supply. Status 0x02 adds a power
                // failure, after which the fan, temperature and current checks still run.
                if (powerSupplyEntity.getStatus() == 0x00) {
                    continue;
                }
                if (powerSupplyEntity.getStatus() == 0x02) {
                    failures.add(generatePowerSupplyPowerFailure(
                            powerSupplyEntity, i));
                }
                if (powerSupplyEntity.getI2cError() != 0) {
                }
                // Each speed and its low limit pass through the same RPM formula and are truncated
                // to int before comparing. A reading equal to its limit counts as a failure.
                int fan1RPM = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan1Speed());
                int fan1RPMLimit = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan1SpeedLowLimit());
                int fan2RPM = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan2Speed());
                int fan2RPMLimit = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan2SpeedLowLimit());
                int fan3RPM = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan3Speed());
                int fan3RPMLimit = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan3SpeedLowLimit());
                int fan4RPM = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan4Speed());
                int fan4RPMLimit = (int) powerSupplyEntity.fanRPMFormula(powerSupplyEntity.getFan4SpeedLowLimit());
                byte temp = powerSupplyEntity.getTemperature();
                byte tempLimit = powerSupplyEntity.getTemperatureHighLimit();
                if (fan1RPM <= fan1RPMLimit) {
                    failures.add(generatePowerSupplyFanFailure(powerSupplyEntity, i, 1, fan1RPM, fan1RPMLimit));
                }
                if (fan2RPM <= fan2RPMLimit) {
                    failures.add(generatePowerSupplyFanFailure(powerSupplyEntity, i, 2, fan2RPM, fan2RPMLimit));
                }
                // Fans 3 and 4 are checked only when the supply reports exactly four fans.
                if (fan3RPM <= fan3RPMLimit && powerSupplyEntity.getNumOfFans() == 4) {
                    failures.add(generatePowerSupplyFanFailure(powerSupplyEntity, i, 3, fan3RPM, fan3RPMLimit));
                }
                if (fan4RPM <= fan4RPMLimit && powerSupplyEntity.getNumOfFans() == 4) {
                    failures.add(generatePowerSupplyFanFailure(powerSupplyEntity, i, 4, fan4RPM, fan4RPMLimit));
                }
                // Both values are Java bytes, so the comparison is signed. A reading equal to the
                // limit raises a failure.
                if (temp >= tempLimit) {
                    failures.add(generatePowerSupplyTemperatureFailure(powerSupplyEntity, i, temp, tempLimit));
                }
                //Current
                if (powerSupplyEntity.getDcCurrentLimit() != 0) {
                    if (powerSupplyEntity.getDcOuputCurrentFormula() > powerSupplyEntity.getDcCurrentLimitFormula()) {
                        failures.add(generatePowerSupplyCurrentFailure(powerSupplyEntity, i, "DC"));
                    }
                }
                if (powerSupplyEntity.getAcCurrentLimit() != 0) {
                     if (powerSupplyEntity.getAcRMSCurrentFormula()> powerSupplyEntity.getAcCurrentLimitFormula()) {
                        failures.add(generatePowerSupplyCurrentFailure(powerSupplyEntity, i, "AC RMS"));
                    }
                }
            }
            //Gigabit Switch
            for (int i = 0; i < gigabitSwitchs.length; i++) {
                GigabitSwitchEntity gigabitSwitchEntity = gigabitSwitchs[i];
                if (gigabitSwitchEntity.getPresent() == 0x00) {
                    continue;
                }
                if (gigabitSwitchEntity.isPowerOn() == false) {
                    continue;
                }
                // Bit 0 of the flag byte makes the switch skip every remaining check, including
                // the voltage bands.
                if ((gigabitSwitchEntity.getFlag() & 0x01) == 0x01) {//Special Process
                    continue;
                }
                if (gigabitSwitchEntity.isError()) {
                    failures.add(generateSwitchErrorLEDFailure(
                            gigabitSwitchEntity, i));
                }
                // An initialized value of 0 counts as not initialized, and any non-zero value
                // passes.
                if (gigabitSwitchEntity.getInitialized() == 0) {
                    failures.add(generateSwitchInitializedFailure(
                            gigabitSwitchEntity, i));
                }
                if (gigabitSwitchEntity.getBoardTemperature() >= 80) {
                }
                // A chip temperature of 80 or more raises a failure.
                if (gigabitSwitchEntity.getSwitchTemperature() >= 80) {
                    failures.add(generateSwitchTemperatureFailure(gigabitSwitchEntity, i, "Chip Temperature", "Chip temperature out of range "));
                }
                double p2v5;
                double p2v5HighLimit;
                double p2v5LowLimit;
                double p1v25;
                double p1v25HighLimit;
                double p1v25LowLimit;

                p2v5 = gigabitSwitchEntity.p2v5Formula();
                // The bands are fixed here rather than read from the module: 2.25 to 2.75 (2.5 ±
                // 0.25) and 1.025 to 1.375 (1.25 ± 0.125). A reading exactly on a bound counts as
                // out of range, so 2.25 fails and 2.26 passes.
                p2v5LowLimit = 2.25;
                p2v5HighLimit = 2.75;
                p1v25 = gigabitSwitchEntity.p1v25Formula();
                p1v25LowLimit = 1.025;
                p1v25HighLimit = 1.375;

                if ((p2v5 <= p2v5LowLimit) || (p2v5 >= p2v5HighLimit)) {
                    failures.add(generateSwitchVoltageFailure(gigabitSwitchEntity, i, "2.5V", "2.5V out of range"));
                }
                if ((p1v25 <= p1v25LowLimit) || (p1v25 >= p1v25HighLimit)) {
                    failures.add(generateSwitchVoltageFailure(gigabitSwitchEntity, i, "1.25V", "1.25V out of range"));
                }
                if (gigabitSwitchEntity.getI2cError() != 0) {
                }
            }
            //CMM Module
            for (int i = 0; i < cmmModules.length; i++) {
                CMMModuleEntity cmmModuleEntity = cmmModules[i];
                if (cmmModuleEntity.getPresent() == 0x00) {
                    continue;
                }
                // Any non-zero status on a present CMM adds one generic failure; the status values
                // are not told apart.
                if (cmmModuleEntity.getStatus() == 0x00) {
                    continue;
                }
                failures.add(generateCMMStatusFailure(cmmModuleEntity, i));
            }
            //InfiniBand Module
            for (int i = 0; i < infiniBands.length; i++) {
                InfiniBandEntity infiniBandEntity = infiniBands[i];
                if (infiniBandEntity.getPresent() == 0x00) {
                    continue;
                }
                if (infiniBandEntity.isPowerOn() == false) {
                    continue;
                }
                // As with switches, an initialized value of 0 is a failure, and a temperature of
                // 80 or more adds another.
                if (infiniBandEntity.getInitialized() == 0) {
                    failures.add(generateIBInitializedFailure(infiniBandEntity, i));
                }
                if (infiniBandEntity.getTemperature() >= 80) {
                    failures.add(generateIBTemperatureFailure(infiniBandEntity, i, "Temperature", "Chip temperature out of range "));
                }
                double v33Aux;
                double v33AuxHighLimit;
                double v33AuxLogLimit;
                double vvdd;
                double vvddHighLimit;
                double vvddLogLimit;
                double v33;
                double v33HighLimit;
                double v33LogLimit;
                double v18;
                double v18HighLimit;
                double v18LogLimit;
                double v12;
                double v12HighLimit;
                double v12LogLimit;

                v33Aux = infiniBandEntity.getV33AuxFormula();
                // Fixed bands of ±10 % around each rail's midpoint: 3.3 gives 2.97 to 3.63, 1.6
                // gives 1.44 to 1.76, 1.8 gives 1.62 to 1.98 and 1.2 gives 1.08 to 1.32. The long
                // decimals are those products as doubles, and a reading exactly on a bound fails.
                v33AuxLogLimit = 2.9699999999999998;
                v33AuxHighLimit = 3.63;
                vvdd = infiniBandEntity.getVvddFormula();
                vvddLogLimit = 1.4400000000000002;
                vvddHighLimit = 1.7600000000000002;
                v33 = infiniBandEntity.getV33Formula();
                v33LogLimit = 2.9699999999999998;
                v33HighLimit = 3.63;
                v18 = infiniBandEntity.getV18Formula();
                v18LogLimit = 1.62;
                v18HighLimit = 1.9800000000000002;
                v12 = infiniBandEntity.getV12Formula();
                v12LogLimit = 1.08;
                v12HighLimit = 1.32;

                if ((v33Aux <= v33AuxLogLimit) || (v33Aux >= v33AuxHighLimit)) {
                    failures.add(generateIBVoltageFailure(infiniBandEntity, i, "3.3V Aux", "3.3V Aux out of range"));
                }
                if ((vvdd <= vvddLogLimit) || (vvdd >= vvddHighLimit)) {
                    failures.add(generateIBVoltageFailure(infiniBandEntity, i, "VVDD", "VVDD out of range"));
                }
                if ((v33 <= v33LogLimit) || (v33 >= v33HighLimit)) {
                    failures.add(generateIBVoltageFailure(infiniBandEntity, i, "3.3V ", "3.3V out of range"));
                }
                if ((v18 <= v18LogLimit) || (v18 >= v18HighLimit)) {
                    failures.add(generateIBVoltageFailure(infiniBandEntity, i, "1.8V ", "1.8V out of range"));
                }
                if ((v12 <= v12LogLimit) || (v12 >= v12HighLimit)) {
                    failures.add(generateIBVoltageFailure(infiniBandEntity, i, "1.2V ", "1.2V out of range"));
                }
                if (infiniBandEntity.getI2cError() != 0) {
                }
            }
        }
    }

    /**
     * Truncates toward zero to two decimals through an int. For example, 3.14159 becomes 314 and
     * then 3.14, and -1.239 becomes -1.23.
     */
    public String doubleToString(double value) {
        int temp = (int) (value * 100);
        double d = ((double) temp) / 100;
        return "" + d;
    }

    private FailureEntity generateBladePowerFailure(BladeEntity bladeEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(bladeEntity);
        failureEntity.setSource("Blade " + (moduleIndex + 1));
        failureEntity.setFailureItem("Power");
        failureEntity.setFailureDetail("Power Failure");
        return failureEntity;
    }

    private FailureEntity generateBladeSensorFailure(BladeEntity bladeEntity, int moduleIndex, String sensor) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(bladeEntity);
        failureEntity.setSource("Blade " + (moduleIndex + 1));
        failureEntity.setFailureItem(sensor);
        failureEntity.setFailureDetail("Reading out of range");
        return failureEntity;
    }

    /**
     * Each builder returns a new FailureEntity stamped with the current time, with the entity
     * itself as source object and a 1-based label such as "Blade 1" for index 0. Level 2 is used
     * by every builder that generateFailureReport calls.
     */
    private FailureEntity generateBladeErrorLEDFailure(BladeEntity bladeEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(bladeEntity);
        failureEntity.setSource("Blade " + (moduleIndex + 1));
        failureEntity.setFailureItem("Error LED");
        failureEntity.setFailureDetail("Error");
        return failureEntity;
    }

    /**
     * Source text numbers supplies from 1, so index 3 gives "Power Supply 4".
     */
    private FailureEntity generatePowerSupplyPowerFailure(PowerSupplyEntity powerSupplyEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(powerSupplyEntity);
        failureEntity.setSource("Power Supply " + (moduleIndex + 1));
        failureEntity.setFailureItem("Power Supply");
        failureEntity.setFailureDetail("Power supply power failure");
        return failureEntity;
    }

    /**
     * Fans 1 and 2 get their own item names. Index 3, 4 or any other value reports as "Fan set",
     * so failures of fans 3 and 4 on one supply share an item name.
     */
    private FailureEntity generatePowerSupplyFanFailure(PowerSupplyEntity powerSupplyEntity, int moduleIndex, int fanIndex, int fanRPM, int fanLowLimitRPM) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(powerSupplyEntity);
        failureEntity.setSource("Power Supply " + (moduleIndex + 1));
        switch (fanIndex) {
            case 1:
            case 2:
                failureEntity.setFailureItem("Fan " + fanIndex);
                failureEntity.setFailureDetail("Fan speed out of range ");
                break;
            default:
                failureEntity.setFailureItem("Fan set");
                failureEntity.setFailureDetail("Fan speed out of range ");
                break;
        }
        return failureEntity;
    }

    private FailureEntity generatePowerSupplyTemperatureFailure(PowerSupplyEntity powerSupplyEntity, int moduleIndex, int temp, int tempHighLimit) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(powerSupplyEntity);
        failureEntity.setSource("Power Supply " + (moduleIndex + 1));
        failureEntity.setFailureItem("Temperature ");
        failureEntity.setFailureDetail("Temperature out of range ");
        return failureEntity;
    }

    /**
     * currentType names both the item and the detail; for example, "DC" gives the detail "DC out
     * of range ".
     */
    private FailureEntity generatePowerSupplyCurrentFailure(PowerSupplyEntity powerSupplyEntity, int moduleIndex, String currentType) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(powerSupplyEntity);
        failureEntity.setSource("Power Supply " + (moduleIndex + 1));
        failureEntity.setFailureItem(currentType);
        failureEntity.setFailureDetail(currentType + " out of range ");
        return failureEntity;
    }

    /**
     * Produced when the switch reports its error state, under the same "Error LED" item name the
     * blade builder uses.
     */
    private FailureEntity generateSwitchErrorLEDFailure(GigabitSwitchEntity gigabitSwitchEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(gigabitSwitchEntity);
        failureEntity.setSource("Gigabit Switch " + (moduleIndex + 1));
        failureEntity.setFailureItem("Error LED");
        failureEntity.setFailureDetail("Error");
        return failureEntity;
    }

    /**
     * Item "Gigabit Switch" with detail "Initialized Failed"; it is raised when the initialized
     * value is 0.
     */
    private FailureEntity generateSwitchInitializedFailure(GigabitSwitchEntity gigabitSwitchEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(gigabitSwitchEntity);
        failureEntity.setSource("Gigabit Switch " + (moduleIndex + 1));
        failureEntity.setFailureItem("Gigabit Switch");
        failureEntity.setFailureDetail("Initialized Failed");
        return failureEntity;
    }

    private FailureEntity generateSwitchVoltageFailure(GigabitSwitchEntity gigabitSwitchEntity, int moduleIndex, String volName, String detail) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(gigabitSwitchEntity);
        failureEntity.setSource("Gigabit Switch " + (moduleIndex + 1));
        failureEntity.setFailureItem(volName);
        failureEntity.setFailureDetail(detail);
        return failureEntity;
    }

    private FailureEntity generateSwitchTemperatureFailure(GigabitSwitchEntity gigabitSwitchEntity, int moduleIndex, String tempName, String detail) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(gigabitSwitchEntity);
        failureEntity.setSource("Gigabit Switch " + (moduleIndex + 1));
        failureEntity.setFailureItem(tempName);
        failureEntity.setFailureDetail(detail);
        return failureEntity;
    }

    /**
     * One generic CMM entry per failing module; the caller has already excluded absent modules and
     * status 0.
     */
    private FailureEntity generateCMMStatusFailure(CMMModuleEntity cmmModuleEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(cmmModuleEntity);
        failureEntity.setSource("CMM " + (moduleIndex + 1));
        failureEntity.setFailureItem("CMM");
        failureEntity.setFailureDetail("failure");
        return failureEntity;
    }

    private FailureEntity generateI2CFailure(Object moduleEntity, String moduleName, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(1);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(moduleEntity);
        failureEntity.setSource(moduleName + " " + (moduleIndex + 1));
        failureEntity.setFailureItem(moduleName);
        failureEntity.setFailureDetail("I2C communcation failed");
        return failureEntity;
    }

    /**
     * Mirrors the switch initialization failure, with an "InfiniBand n" source label.
     */
    private FailureEntity generateIBInitializedFailure(InfiniBandEntity infiniBandEntity, int moduleIndex) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(infiniBandEntity);
        failureEntity.setSource("InfiniBand " + (moduleIndex + 1));
        failureEntity.setFailureItem("InfiniBand");
        failureEntity.setFailureDetail("Initialized Failed");
        return failureEntity;
    }

    private FailureEntity generateIBVoltageFailure(InfiniBandEntity infiniBandEntity, int moduleIndex, String volName, String detail) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(infiniBandEntity);
        failureEntity.setSource("InfiniBand " + (moduleIndex + 1));
        failureEntity.setFailureItem(volName);
        failureEntity.setFailureDetail(detail);
        return failureEntity;
    }

    private FailureEntity generateIBTemperatureFailure(InfiniBandEntity infiniBandEntity, int moduleIndex, String tempName, String detail) {
        FailureEntity failureEntity = new FailureEntity();
        failureEntity.setLevel(2);
        failureEntity.setCurrentDataTime();
        failureEntity.setSourceObject(infiniBandEntity);
        failureEntity.setSource("InfiniBand " + (moduleIndex + 1));
        failureEntity.setFailureItem(tempName);
        failureEntity.setFailureDetail(detail);
        return failureEntity;
    }

    /**
     * Formats the current time with the pattern month/day/four-digit year, 24-hour time and short
     * weekday name, using the default locale and time zone. SimpleDateFormat keeps mutable state,
     * so a new instance per call means no formatter is shared between threads.
     */
    public String getDataTimeString() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
        return f.format(date);
    }

    /**
     * The getters return the live arrays themselves, and polls overwrite their entities in place,
     * possibly on the timer thread.
     */
    public BladeEntity[] getBlades() {
        return blades;
    }

    public CMMModuleEntity[] getCmmModules() {
        return cmmModules;
    }

    public GigabitSwitchEntity[] getGigabitSwitchs() {
        return gigabitSwitchs;
    }

    public InfiniBandEntity[] getInfiniBands() {
        return infiniBands;
    }

    public PowerSupplyEntity[] getPowerSupplies() {
        return powerSupplies;
    }

    public int getPoolingInterval() {
        return poolingInterval;
    }

    /**
     * The same list object is returned every time and is cleared and refilled by each report.
     */
    public ArrayList getFailures() {
        return failures;
    }

    public AbstractMBSensorEntity[] getMbSensors() {
        return mbSensors;
    }

    public FrontLEDEntity getFrontLED() {
        return frontLED;
    }

    /**
     * The availability getters report the outcome of the latest poll only; all of them are false
     * while a new poll is in progress.
     */
    public boolean isIsBladeEntityAvailable() {
        return isBladeEntityAvailable;
    }

    public boolean isIsCMMModuleEntityAvailable() {
        return isCMMModuleEntityAvailable;
    }

    public boolean isIsFrontLEDEntityAvailable() {
        return isFrontLEDEntityAvailable;
    }

    public boolean isIsGigabitSwitchEntityAvailable() {
        return isGigabitSwitchEntityAvailable;
    }

    public boolean isIsInfiniBandEntityAvailable() {
        return isInfiniBandEntityAvailable;
    }

    public boolean isIsLoginSuccessful() {
        return isLoginSuccessful;
    }

    public boolean isIsLogoutSuccessful() {
        return isLogoutSuccessful;
    }

    public boolean isIsMBSensorEntityAvailable() {
        return isMBSensorEntityAvailable;
    }

    public boolean isIsPowerSupplyEntityAvailable() {
        return isPowerSupplyEntityAvailable;
    }

    /**
     * 0 until a fan control query succeeds; after that it holds the last successful reply's first
     * byte.
     */
    public byte getFanControlMode() {
        return fanControlMode;
    }

    public boolean isIsSupportIPMB() {
        return isSupportIPMB;
    }

    public boolean getIsMaster() {
        return this.isMaster;
    }

    /**
     * Takes effect only at the next poolingData call. Zero or a negative value makes
     * Timer.schedule throw IllegalArgumentException there.
     */
    public void setPoolingInterval(int poolingInterval) {
        this.poolingInterval = poolingInterval;
    }

    public void setIsQueryBladeEntity(boolean isQueryBladeEntity) {
        this.isQueryBladeEntity = isQueryBladeEntity;
    }

    public void setIsQueryCMMModuleEntity(boolean isQueryCMMModuleEntity) {
        this.isQueryCMMModuleEntity = isQueryCMMModuleEntity;
    }

    public void setIsQueryFanControlMode(boolean isQueryFanControlMode) {
        this.isQueryFanControlMode = isQueryFanControlMode;
    }

    public void setIsQueryFrontLEDEntity(boolean isQueryFrontLEDEntity) {
        this.isQueryFrontLEDEntity = isQueryFrontLEDEntity;
    }

    public void setIsQueryGigabitSwitchEntity(boolean isQueryGigabitSwitchEntity) {
        this.isQueryGigabitSwitchEntity = isQueryGigabitSwitchEntity;
    }

    public void setIsQueryInfiniBandEntity(boolean isQueryInfiniBandEntity) {
        this.isQueryInfiniBandEntity = isQueryInfiniBandEntity;
    }

    public void setIsQueryMBSensorEntity(boolean isQueryMBSensorEntity) {
        this.isQueryMBSensorEntity = isQueryMBSensorEntity;
    }

    public void setIsQueryPowerSupplyEntity(boolean isQueryPowerSupplyEntity) {
        this.isQueryPowerSupplyEntity = isQueryPowerSupplyEntity;
    }

    public void setIsGenerateFailureReport(boolean isGenerateFailureReport) {
        this.isGenerateFailureReport = isGenerateFailureReport;
    }

    /**
     * With true, every poll depends on the command given to setIpmiCMMOEMCommand. If that command
     * or its interface is null, login fails twice and the disconnect listeners are called.
     */
    public void setUseExistConnection(boolean useExistConnection) {
        this.useExistConnection = useExistConnection;
    }

    /**
     * The next poll that opens its own session overwrites this unless useExistConnection is true.
     */
    public void setIpmiCMMOEMCommand(IPMICMMOEMCommand ipmiCMMOEMCommand) {
        this.ipmiCMMOEMCommand = ipmiCMMOEMCommand;
    }

    /**
     * Marks every blade, CMM, switch, InfiniBand module and power supply as present (0x01), so the
     * failure checks and formatted output include all of them.
     */
    public void presentAllForTest() {
        for (int i = 0; i < blades.length; i++) {
            blades[i].setPresent((byte) 0x01);
        }
        for (int i = 0; i < cmmModules.length; i++) {
            cmmModules[i].setPresent((byte) 0x01);
        }
        for (int i = 0; i < gigabitSwitchs.length; i++) {
            gigabitSwitchs[i].setPresent((byte) 0x01);
        }
        for (int i = 0; i < infiniBands.length; i++) {
            infiniBands[i].setPresent((byte) 0x01);
        }
        for (int i = 0; i < powerSupplies.length; i++) {
            powerSupplies[i].setPresent((byte) 0x01);
        }
    }

    /**
     * Counts present blades and returns an empty string when there are none. Otherwise it writes
     * "Blade Module (present/total)", so 3 of 10 gives "Blade Module (3/10)". A header taken from
     * the first blade follows, then the formatted text of every blade, present or not.
     */
    public String toBladeFormatedString(){
        StringBuffer sb=new StringBuffer();
        int bladeCount=0;
        for(int i=0;i<getBlades().length;i++){
            BladeEntity b=getBlades()[i];
            if(b.getPresent()>0){
                bladeCount++;
            }
        }
        if(bladeCount>0){
            sb.append("Blade Module ("+bladeCount+"/"+getBlades().length+")\n");
            sb.append("--------------------\n");
            sb.append(getBlades()[0].toFormatedHeader());
            
            for(int i=0;i<getBlades().length;i++){
                BladeEntity b=getBlades()[i];
                sb.append(b.toFormatedString());
            }
        }

    return sb.toString();
    }
    /**
     * Same layout for switches: a count line such as "Gigabit SW Module (1/2)", a header from the
     * first switch, then every switch.
     */
    public String toGigabitSwitchFormatedString(){
        StringBuffer sb=new StringBuffer();
        int gbCount=0;
        for(int i=0;i<getGigabitSwitchs().length;i++){
            GigabitSwitchEntity g=getGigabitSwitchs()[i];
            if(g.getPresent()>0){
                gbCount++;
            }
        }
        if(gbCount>0){
            sb.append("Gigabit SW Module ("+gbCount+"/"+getGigabitSwitchs().length+")\n");
            sb.append("------------------------\n");
            sb.append(getGigabitSwitchs()[0].toFormatedHeader());
            for(int i=0;i<getGigabitSwitchs().length;i++){
                GigabitSwitchEntity g=getGigabitSwitchs()[i];
                sb.append(g.toFormatedString());
            }
        }
        return sb.toString();
    }
    /**
     * Same layout for power supplies; with 4 slots and 2 present the title reads "Power Supply
     * Module (2/4)".
     */
    public String toPowerSupplyFormatedString(){
        StringBuffer sb=new StringBuffer();
        int powerCount=0;
        for(int i=0;i<getPowerSupplies().length;i++){
            PowerSupplyEntity p=getPowerSupplies()[i];
            if(p.getPresent()>0){
                powerCount++;
            }
        }
        if(powerCount>0){
            sb.append("Power Supply Module ("+powerCount+"/"+getPowerSupplies().length+")\n");
            sb.append("--------------------------\n");
            sb.append(getPowerSupplies()[0].toFormatedHeader());
            
            for(int i=0;i<getPowerSupplies().length;i++){
                PowerSupplyEntity p=getPowerSupplies()[i];
                sb.append(p.toFormatedString());
            }
        }
        return sb.toString();
    }

    /**
     * Same layout for InfiniBand modules, returning an empty string when none are present.
     */
    public String toInfiniBandFormatedString(){
        StringBuffer sb=new StringBuffer();
        int ibCount=0;

        for(int i=0;i<getInfiniBands().length;i++){
            InfiniBandEntity ib=getInfiniBands()[i];
            if(ib.getPresent()>0){
                ibCount++;
            }
        }
        if(ibCount>0){
            sb.append("Infiniband Module ("+ibCount+"/"+getInfiniBands().length+")\n");
            sb.append("------------------------\n");
            sb.append(getInfiniBands()[0].toFormatedHeader());
            for(int i=0;i<getInfiniBands().length;i++){
                InfiniBandEntity e=getInfiniBands()[i];
                sb.append(e.toFormatedString());
            }
        }
        return sb.toString();
    }

    /**
     * Same layout for CMM modules; the title has no space before the parenthesis, for example "CMM
     * Module(2/2)".
     */
    public String toCMMFormatedString(){
    StringBuffer sb=new StringBuffer();
    int cmmCount=0;

    for(int i=0;i<getCmmModules().length;i++){
       CMMModuleEntity cmm= getCmmModules()[i];
       if(cmm.getPresent()>0){
           cmmCount++;
       }
    }
    if(cmmCount>0){
        sb.append("CMM Module("+cmmCount+"/"+getCmmModules().length+")\n");
        sb.append("----------------\n");
        sb.append(getCmmModules()[0].toFormatedHeader());
        for(int i=0;i<getCmmModules().length;i++){
            CMMModuleEntity e=getCmmModules()[i];
            sb.append(e.toFormatedString());
        }
    }    

    return sb.toString();
    }

    /**
     * Joins the sections in the order blade, gigabit switch, power supply, InfiniBand and CMM. A
     * newline follows only non-empty sections, so absent module types leave no blank lines, and
     * the last (CMM) section gets none.
     */
    public String toFormatedString(){
        StringBuffer sb=new StringBuffer();
        String s1,s2,s3,s4,s5;
        s1=toBladeFormatedString();
        s2=toGigabitSwitchFormatedString();
        s3=toPowerSupplyFormatedString();
        s4=toInfiniBandFormatedString();
        s5=toCMMFormatedString();

        sb.append(s1+((s1.length()!=0)?"\n":""));
        sb.append(s2+((s2.length()!=0)?"\n":""));
        sb.append(s3+((s3.length()!=0)?"\n":""));
        sb.append(s4+((s4.length()!=0)?"\n":""));
        sb.append(s5);

        return sb.toString();
    }

    /**
     * Command-line tool taking IP, user, password, module letter, a 1-based index (0 for all) and
     * an optional run count. Each run performs a full getData poll and then prints the chosen
     * module. Letters a and t open extra sessions of their own for PCA955 data.
     */
    public static void main(String[] args) {
        String ip = "", id = "ADMIN", pw = "ADMIN";
        String module = "";
        int index = 0;
        int number = 1;
        boolean infinite = false;

        // Any other argument count prints the usage text and exits with status 0.
        if (!(args.length == 5 || args.length == 6)) {
            System.out.println("BladeSystemEntity Build:070710");
            System.out.println(
                    "Usage: BladeSystemEntity IP USERNAME PASSWORD MODULE_NAME INDEX [number]");
            System.out.println("  IP:          IP address of CMM");
            System.out.println("  USERNAME:    username");
            System.out.println("  PASSWORD:    password");
            System.out.println(
                    "  MODULE_NAME: b(Blade),c(CMM),g(Gigabit Switch),");
            System.out.println(
                    "               i(Infiniband),p(Power Supply),s(MB sensors),l(front LED),");
            System.out.println(
                    "               a(PCA955 informations), t(PCA955 Can't match statistics)");
            System.out.println(
                    "  INDEX:       1-based index number of module. Use 0 for all ");
            System.out.println("  number:      run number of this command. " +
                    "Use 0 for infinite times (Ctr-C to stop).");
            System.exit(0);
        }

        ip = args[0];
        id = args[1];
        pw = args[2];
        module = args[3];

        // A non-numeric INDEX or number prints an error and exits with status 0 before any
        // connection is made.
        try {
            index = Integer.parseInt(args[4]);
        } catch (NumberFormatException ex1) {
            System.out.println("INDEX parameter error");
            System.exit(0);
        }
        if (args.length == 6) {
            try {
                number = Integer.parseInt(args[5]);
            } catch (NumberFormatException ex1) {
                System.out.println("[number] parameter error");
                System.exit(0);
            }
        }

        MessageCenter.getInstance().deleteObservers();
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(ip);
        config.setUserName(id);
        config.setPassword(pw);
        config.setPrivilege((byte) 4);
        // Chassis layout used by the tool: 10 blades, 2 CMMs, 2 gigabit switches, 2 InfiniBand
        // modules and 4 power supplies. Replies from a chassis of another size are dropped by the
        // length checks.
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);

        // A count of 0 means run forever. number becomes 2, so the sleep test i != number - 1 (0
        // != 1) always holds, and i never advances.
        if (number == 0) {
            number = 2;
            infinite = true;
        }

        // i only advances when not running infinitely
        for (int i = 0; i < number; ) {
            // Each pass polls on this thread. The letter then picks which cached array to print,
            // and an index outside 1 to the array length throws ArrayIndexOutOfBoundsException.
            bladeSystem.getData();
            if (module.equalsIgnoreCase("b")) {
                if (index != 0) {
                    System.out.print("===== Blade " + index + ":");
                    System.out.println(bladeSystem.blades[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.blades.length; j++) {
                        System.out.print("===== Blade " + (j + 1) + ":");
                        System.out.println(bladeSystem.blades[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("c")) {
                if (index != 0) {
                    System.out.print("===== CMM " + index + ":");
                    System.out.println(bladeSystem.cmmModules[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.cmmModules.length; j++) {
                        System.out.print("===== CMM " + (j + 1) + ":");
                        System.out.println(bladeSystem.cmmModules[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("g")) {
                if (index != 0) {
                    System.out.print("===== Gigabit Switch " + index + ":");
                    System.out.println(bladeSystem.gigabitSwitchs[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.gigabitSwitchs.length; j++) {
                        System.out.print("===== Gigabit Switch " + (j + 1) + ":");
                        System.out.println(bladeSystem.gigabitSwitchs[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("i")) {
                if (index != 0) {
                    System.out.print("===== InfiniBand " + index + ":");
                    System.out.println(bladeSystem.infiniBands[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.infiniBands.length; j++) {
                        System.out.print("===== InfiniBand " + (j + 1) + ":");
                        System.out.println(bladeSystem.infiniBands[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("p")) {
                if (index != 0) {
                    System.out.print("===== Power Supply " + index + ":");
                    System.out.println(bladeSystem.powerSupplies[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.powerSupplies.length; j++) {
                        System.out.print("===== Power Supply " + (j + 1) + ":");
                        System.out.println(bladeSystem.powerSupplies[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("s")) {
                if (index != 0) {
                    System.out.print("===== Blade " + index + " Sensor:");
                    System.out.println(bladeSystem.mbSensors[index - 1].toString());
                } else {
                    for (int j = 0; j < bladeSystem.mbSensors.length; j++) {
                        System.out.print("===== Blade " + (j + 1) + " Sensor:");
                        System.out.println(bladeSystem.mbSensors[j].toString());
                    }
                }
            } else if (module.equalsIgnoreCase("l")) {
                System.out.print("===== Front Panel LED:");
                System.out.println(bladeSystem.frontLED.toString());
            } else if (module.equalsIgnoreCase("a")) {
                // The index is narrowed to a byte, and 0 asks for every blade.
                Vector  PCA955Infos = bladeSystem.getPCA955Infos((byte) index);
                if (PCA955Infos != null) {
                    if (PCA955Infos.size() != 0) {
                        if (index != 0) {
                            System.out.print("\n=====Blade " + index + " PCA955 Info: ");
                            System.out.println(ByteUtility.bytesToHex((byte[]) PCA955Infos.get(0)));
                        } else {
                            for (int j = 0; j < PCA955Infos.size(); j++) {
                                System.out.print("\n=====Blade " + (j + 1) + " PCA955 Info: ");
                                System.out.println(ByteUtility.bytesToHex((byte[]) PCA955Infos.get(j)));
                            }
                        }
                    } else {
                        System.out.println("Get PCA955 Infos failed!");
                    }
                } else {
                    System.out.println("Login failed!");
                }
            } else if (module.equalsIgnoreCase("t")) {
                doGetPCA955Statistics(bladeSystem, index);
            }

            // Sleeps one second between runs but not after the last one; with number 3 it sleeps
            // after runs 0 and 1.
            if (i != number - 1) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            }
            if (!infinite) {
                i++;
            }
        }
    }

    /**
     * Each statistics entry is six bytes: the first four are read as an LSB-first count and the
     * last two are printed as hex. For index n it reads entry n - 1, so n must lie between 1 and
     * the vector size.
     */
    private static void doGetPCA955Statistics(BladeSystemEntity bladeSystem, int index) {
        Vector statistics = bladeSystem.getPCA955statistics();
        byte[] statistic = new byte[4];
        byte[] value = new byte[2];

        if (statistics != null) {
            if (statistics.size() != 0) {
                if (index != 0) {
                    System.arraycopy((byte[]) statistics.get(index-1), 0, statistic, 0, 4);
                    System.arraycopy((byte[]) statistics.get(index-1), 4, value, 0, 2);
                    System.out.print("\n=====Blade " + index + " PCA955CanNotMatch: ");
                    System.out.print(ByteUtility.fourBytesToLongByLSBFirst(statistic));
                    System.out.println("\tValue: " + ByteUtility.bytesToHex(value));
                } else {
                    for (int j = 0; j < statistics.size(); j++) {
                        System.arraycopy((byte[]) statistics.get(j), 0, statistic, 0, 4);
                        System.arraycopy((byte[]) statistics.get(j), 4, value, 0, 2);
                        System.out.print("\n=====Blade " + (j + 1) + " PCA955CanNotMatch: ");
                        System.out.print(ByteUtility.fourBytesToLongByLSBFirst(statistic));
                        System.out.println("\tValue: " + ByteUtility.bytesToHex(value));
                    }
                }
            } else {
                System.out.println("Get PCA955 statistics failed!");
            }
        } else {
            System.out.println("Login failed!");
        }
    }

    /**
     * Alternative entry point that starts timer polling with the debug dump on, waits three
     * seconds, then stops the timer.
     */
    public static void main_org(String[] args) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("192.168.1.9");
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        config.setPrivilege((byte) 4);
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bladeSystem.debug = true;
        bladeSystem.poolingData();

        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
        }

        bladeSystem.stopPooling();
    }
}
