/*
 * RfidPower switches the power of an RFID/UHF reader module and reports which serial device to
 * open, with one code path per handheld model. The PDATYPE passed to a constructor picks the path:
 * init_in does one-time setup for a few types, and PowerUp, PowerDown and GetDevPath each switch
 * on that same value. Each branch drives the hardware in its own way: vendor library calls, writes
 * to sysfs or proc nodes, root shell commands, or Android broadcasts. Some branches keep objects
 * in fields between PowerUp and PowerDown, and XBANG relies on the static dt and COM values that
 * checkDevice sets. A caller constructs the object, calls PowerUp, opens the path from GetDevPath,
 * and calls PowerDown when done.
 */
package com.talnelin.api.cls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.devkit.api.Misc;
import android.serialport.SerialportApi;
import android.util.Log;

import cn.trinea.android.common.util.ShellUtils;

import com.BRMicro.SerialPort;
import com.baifu.pow.bfPower;
import com.example.gpio.MainActivity;
import com.example.scarx.idcardreader.SimpleInterface;
import com.hitown.hitownsdk.HitownAC3508Control;
import com.lsc.gpio.Scan;
import com.odm.tools.Tools;
import com.pax.api.BaseSystemException;
import com.pax.api.BaseSystemManager;
import com.power.control.DeviceControl;
import com.power.control.DeviceControlSpd;
import com.rscja.deviceapi.Module;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.slr2000.power.Emgpio;
import com.urovo.uhf.UhfSwitchLib;
import com.zhsim.pow.ZhPower;
import com.zoomsmart.ZoomSmartUHFpower;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rfid.lib.client.CommunicateShell;
import rfid.lib.client.Power;

/**
 * An instance is bound to a single module type for its lifetime. Several fields only take a value
 * once the constructor or PowerUp has run for the matching type, so the power-down side of some
 * types depends on the same instance having powered up first.
 */
public class RfidPower {
    private static final String TAG = "MYINFO";
    /**
     * Set once by the constructor. It selects the branch taken in init_in, PowerUp, PowerDown and
     * GetDevPath.
     */
    PDATYPE ptype;
    /**
     * ctt stays null when the one-argument constructor is used. The vq513 and iDat50 branches call
     * ctt.sendBroadcast, so those types need the constructor that takes a Context.
     */
    Context ctt;
    private Module module;
    /**
     * Static, so every instance shares this one list. Each COMMANDLIST call appends its own echo
     * line and removes it afterwards. Any entries already in the list are executed again, ahead of
     * that line, on every power call.
     */
    public static List<String> commnandList =new ArrayList<String>();
    /**
     * Created lazily by the first SCAN_ALPS_ANDROID_CUIUS2 or _NEBOARD power call and then reused,
     * so both directions drive the same Scan object.
     */
    private Scan scan =null;
    /**
     * Replaced by each ALPS_KT45 or ALPS_KT45Q PowerUp. PowerDown turns off whichever object was
     * stored last, and does nothing if it is still null.
     */
    private DeviceControl  DevCtrl;
    /**
     * The names dc_power, en and com are file names under RootPath, and only writeFile uses them,
     * on the JIEBAO path.
     */
    private final String dc_power="dc_power";
    private final String en="en";
    private final String comstr="com";
    /**
     * writeFile joins this base to the mode with no separator, so the trailing slash is required.
     * For example, dc_power resolves to /sys/devices/platform/uhf/dc_power.
     */
    private final String RootPath="/sys/devices/platform/uhf/";
    /**
     * Assigned by the HANDEHUOER_12 and _13 PowerUp branches and read back by their shared
     * PowerDown branch.
     */
    private com.BRMicro.SerialPort mSerialport;
    private com.device.serialport.SerialPort  idatasp;
    private android_serialport_api.SerialPort  sp;
    private ZhPower zp;
    private int Fd;
    /**
     * Constructed in init_in only for Urovo_31 and Urovo_31Q, and used by the power branches of
     * those two types alone.
     */
    private UhfSwitchLib Uro;
    /**
     * Obtained in init_in only for the ALi type, and used by ALi's uhfDevicePowerOn and
     * uhfDevicePowerOff.
     */
    SerialportApi serialportApi;
    /**
     * Static and set only by checkDevice. If no rule there matches, it stays null, and xbpowerUp
     * and xbpowerDown then write nothing but still return true.
     */
    protected static DeviceType dt;
    /**
     * SD55 and SD60RT build a new DeviceControlSpd on every power call and store it here. The
     * stored object is not reused afterwards.
     */
    DeviceControlSpd deviceControlSpd;

    /**
     * The default port, which checkDevice may overwrite. Because the field is static, one XBANG
     * instance's detection changes what every instance's GetDevPath returns for XBANG.
     */
    protected static String COM = "/dev/ttyHSL0";
    public static final String CTRL_FILE = "/sys/devices/platform/psam/psam_state";
    private static final String UART_SWITCH_PATH="/sys/devices/soc.0/78b0000.serial/uart_switch";
    /**
     * Writes value as decimal text, so 1 becomes the bytes "1", into RootPath plus mode. A node
     * that does not exist makes it return false without opening anything. A failure to open, write
     * or close is printed and also returns false.
     */
    private synchronized boolean writeFile(String mode,int value)
    {
        File CtrlFile;
        try {
            CtrlFile=new File(RootPath +mode);
            if(!CtrlFile.exists())
                return false;

            try (OutputStream CtrlFileOs = new FileOutputStream(CtrlFile)) {
                CtrlFileOs.write((""+value).getBytes());
                CtrlFileOs.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * The && chain writes dc_power, then com, then en. The first write that fails stops the chain,
     * so earlier nodes are left at 1 and the method returns false.
     */
    private boolean power_up() {
        if(writeFile(dc_power,1)&&writeFile(comstr,1)&&writeFile(en,1))
        {
            return true;
        }
        return false;
    }
    /**
     * The order is the reverse of power_up: en, then com, then dc_power. As there, the chain stops
     * at the first failed write.
     */
    private boolean power_down() {
        if(writeFile(en,0)&&writeFile(comstr,0)&&writeFile(dc_power,0))
        {
            return true;
        }
        return false;
    }
    /**
     * An interruption is printed and swallowed, which ends the wait early. Thread.sleep also
     * clears the interrupt flag when it throws, so callers carry on as if the full delay had
     * passed.
     */
    private void sleepThread(long tm)
    {
        try{
            Thread.sleep(tm);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Any exception thrown by the HitownAC3508Control init call is turned into false. It is not
     * rethrown and not logged.
     */
    protected boolean doSomethingInit()
    {
        boolean initres=false;
        try {
            HitownAC3508Control.getInstance().init();
            initres=true;
        } catch (Exception e) {
            initres=false;

        }
        return initres;
    }


    /**
     * S_3, M_3 and M_4 write "2" to CTRL_FILE, while S_4 writes "uart3" to the UART switch. Both
     * helpers catch their own IOException, so a failed write is only logged and this still returns
     * true. The catch here is reached only by other exceptions.
     */
    protected static boolean xbpowerUp() {
        try {
            if(dt == DeviceType.supion_S_3||dt == DeviceType.supion_M_3||dt == DeviceType.supion_M_4) {
                writeToScannerCtrlFile("2");
            } else if(dt == DeviceType.supion_S_4) {
                switchSerialPin("uart3");
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * S_3 and the M models get "3", where power-up wrote "2". For S_4 the switch is disabled first
     * and then moved to uart2.
     */
    protected static boolean xbpowerDown() {
        try {
            if(dt == DeviceType.supion_S_3||dt == DeviceType.supion_M_3||dt == DeviceType.supion_M_4) {
                writeToScannerCtrlFile("3");
            } else if(dt == DeviceType.supion_S_4) {
                switchSerialPin("disable");
                switchSerialPin("uart2");
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * FileOutputStream truncates the file and writes the word as plain bytes. An IOException is
     * logged under the "serialport" tag and not passed on, so callers cannot see it.
     */
    private static void writeToScannerCtrlFile(String writeWord) {
        File cFile = new File(CTRL_FILE);
        try (FileOutputStream fis = new FileOutputStream(cFile)) {
            fis.write(writeWord.getBytes());
        }
        catch (IOException e) {
            Log.d("serialport", "File write failed: " + e.toString());
        }

    }

    /**
     * Logs whether the node can be read and written before writing, which helps tell a permissions
     * problem from a missing node. A failed write is printed and logged, but not thrown.
     */
    private static void switchSerialPin(String switchCondition) {
        Log.e("serialport", "write uart switch");
        File uart_switch = new File(UART_SWITCH_PATH);
        Log.e("serialport", UART_SWITCH_PATH + " Read:" + uart_switch.canRead() + " Write:"+ uart_switch.canWrite());
        try (FileOutputStream fos = new FileOutputStream(uart_switch)) {
            fos.write(switchCondition.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("serialport", "File write failed: " + e.toString());
        }
    }

    /**
     * Sends an implicit broadcast, so whichever receivers are registered for this action pick it
     * up. The call needs ctt to be set.
     */
    private void enableUartComm_UHF(boolean isUhf) {
        Intent intent = new Intent("android.intent.extra.EMSH_REQUEST");
        intent.putExtra("cmd", "emsh.REQUEST_ENABLE_UHF_COMM");
        // 0:HF, 1:UHF
        intent.putExtra("arg1", (isUhf ? 1 : 0));
        ctt.sendBroadcast(intent);
    }

    /**
     * arg1 becomes 2 when enable is true and 0 when it is false.
     */
    private void setPowerState_UHF(boolean enable) {
        Intent intent = new Intent("android.intent.extra.EMSH_REQUEST");
        intent.putExtra("cmd", "emsh.REQUEST_SET_POWER_MODE");
        intent.putExtra("arg1", (enable ? 2 : 0));
        // 0:IDLE, 2:UHF
        ctt.sendBroadcast(intent);
    }
    /**
     * Used only on the XBANG path, to choose the control file and the serial port.
     */
    enum DeviceType {
        supion_S_3,
        supion_S_4,
        supion_M_3,
        supion_M_4,
    }
    /**
     * The model name is checked before the SDK level, so the two SHT3X models win on any SDK. For
     * example, model "SHT3X-4G" gives supion_M_4 and /dev/ttyMT3. Any other model on SDK 22 gives
     * supion_S_4 and /dev/ttyHSL0. When nothing matches, dt and COM keep their previous values.
     */
    protected static void checkDevice() {
        String strM = android.os.Build.MODEL;
        int SDK = android.os.Build.VERSION.SDK_INT;
        if (strM.equals("SHT3X")) {
            dt = DeviceType.supion_M_3;
            COM = "/dev/ttyMT2";
        } else if (strM.equals("SHT3X-4G")) {
            dt = DeviceType.supion_M_4;
            COM = "/dev/ttyMT3";
        } else if(SDK==18) {
            dt = DeviceType.supion_S_3;
            COM = "/dev/ttyHSL2";
        } else if(SDK==22) {
            dt = DeviceType.supion_S_4;
            COM = "/dev/ttyHSL0";
        }
    }
    /**
     * Leaves ctt null. That is fine for every type except vq513 and iDat50, which send broadcasts.
     */
    public RfidPower(PDATYPE dtp)
    {
        ptype=dtp;
        init_in();
    }

    /**
     * Runs once per instance, straight from a constructor. Only Urovo, K06SS_A, XBANG, SD55 and
     * ALi need setup here; every other type is ready without it.
     */
    private void init_in() {
        if(ptype==PDATYPE.Urovo_31||ptype==PDATYPE.Urovo_31Q)
        {
            Uro=new UhfSwitchLib();
        }else if(ptype==PDATYPE.K06SS_A){
            MainActivity.gpioInit();
        }else if(ptype==PDATYPE.XBANG){
            checkDevice();
        }else if(ptype==PDATYPE.SD55){
            // The SD55 object built here is not stored. An IOException is printed, and
            // construction still finishes normally.
            try {
                new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN,128);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(ptype==PDATYPE.ALi){
            serialportApi=SerialportApi.getInstance();
        }
    }

    /**
     * Stores the Context that the broadcast-based types (vq513, iDat50) use to send their intents.
     */
    public RfidPower(PDATYPE dtp,Context ct)
    {
        ptype=dtp;
        ctt=ct;
        init_in();
    }
    public PDATYPE GetType()
    {
        return ptype;
    }
    @SuppressWarnings("null")
    public boolean PowerUp()
    {
        Log.d(TAG, ptype.toString());
        switch (ptype)
        {
            // A ConfigurationException from getInstance or powerOn gives false. Otherwise the
            // result is whatever uartSwitch(3) returns.
            case CHAINWAY:
                try {
                    module = Module.getInstance();
                    module.powerOn(3);
                } catch (ConfigurationException e) {
                    return  false;
                }
                return module.uartSwitch(3);
            case COMMANDLIST:
                // commnandList is static; each call appends its line, execCommand runs the whole
                // list, and the line is then taken off again. With the second argument true the
                // list runs as root.
                commnandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
                // execCommand's second argument is true, so the whole list runs as root. Only an
                // exit result of 0 counts as success.
                ShellUtils.CommandResult resultp= ShellUtils.execCommand(commnandList, true);
                commnandList.remove(commnandList.size() - 1);
                if(resultp.result==0)
                    return  true;
                else
                    return  false;
            // If Scan cannot be constructed, the result is false and scan stays null, so the next
            // call tries to construct it again. ctrl(1) returning 0 means success.
            case SCAN_ALPS_ANDROID_CUIUS2:
                if(scan==null)
                {
                    try {
                        scan=new Scan();
                    } catch (Exception e) {
                        return  false;
                    }
                }
                int re	= scan.ctrl(1);
                if(re==0)
                    return  true;
                else
                    return  false;
            // Each call creates a new DeviceControl on the mtgpio pin node and keeps it in
            // DevCtrl. A SecurityException or IOException gives false.
            case ALPS_KT45:
                try {
                    DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");
                    DevCtrl.PowerOnDevice();
                    return  true;
                } catch (SecurityException e) {
                    return  false;
                } catch (IOException e) {
                    return  false;
                }
            // Waits 200 ms before and 200 ms after the init call, so this branch takes at least
            // 400 ms whether init succeeds or not.
            case HD508:
                sleepThread(200);
                boolean bl=	doSomethingInit();
                sleepThread(200);
                return  bl;
            case IDATA:
                // This branch passes 3 to ioctlFromJNI, and PowerDown passes 4. In both directions
                // a return of 0 means success.
                int re2=com.device.serialport.SerialPort.ioctlFromJNI(3);
                if(re2==0)
                    return  true;
                else
                    return  false;
            case JIEBAO:
                return power_up();
            case EKEMP:
                // The 400 ms wait after enabling comes before returning true. An interruption
                // during the wait is printed and does not change the result.
                Misc.uhfEnable(true);
                try {
                    Thread.sleep(400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return  true;
            // This type never powers anything. It returns false here and in PowerDown alike.
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                return  false;
            case SENTER_ST308W:
                Power.on();
                return  true;
            case SENTER_ST907:
                Power.on_ST907_4P2v();
                return  true;
            // Runs ctrl(19), then ctrl(3), then ctrl(5), and stops at the first nonzero result.
            // Commands that already ran are not undone on failure.
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                if(scan==null)
                {
                    try {
                        scan=new Scan();
                    } catch (Exception e) {
                        return  false;
                    }
                }
                re	= scan.ctrl(19);
                if(re!=0)
                    return  false;
                re	= scan.ctrl(3);
                if(re!=0)
                    return  false;
                re	= scan.ctrl(5);
                if(re==0)
                    return  true;
                else
                    return  false;
            // A fresh SerialPort replaces mSerialport on every power-up. The 12 variant selects
            // channel 0x0C and the 13 variant 0x0D; apart from that the two branches are the same.
            // Any exception gives false.
            case HANDEHUOER_12:
                try {
                    mSerialport = new SerialPort();
                    mSerialport.zigbeepoweron();
                    mSerialport.rfidPoweron();
                    mSerialport.switch2Channel(0x0C);
                }
                catch (Exception ex){
                    return  false;
                }
                return  true;
            case KK:
                // Whatever Tools.system returns is ignored, so this branch reports true even if
                // the echo commands fail.
                Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                return  true;
            case CZ880:
                // FileWriter may hold the text until the writer closes. The resource is closed
                // after the return value is set, so an IOException thrown while closing still
                // reaches the catch and gives false.
                try (FileWriter fw_on = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
                    fw_on.write("slr53");
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            case XIANSHI:
                // Writes "1" to set_id, and PowerDown writes "0" there. Any exception from
                // opening, writing or closing the writer gives false.
                try (FileWriter fw_on = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
                    fw_on.write("1");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return  true;
            case XBANG:
                // The result depends on dt, so it relies on checkDevice having run, which init_in
                // does for XBANG.
                return xbpowerUp();
            case SENTER907:
                try {
                    // postShellComm runs the echo line. An IOException from it is printed and
                    // gives false.
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    return  true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }

            case ALPS_KT45Q:
                try {
                    // Same as ALPS_KT45 except for the device call, PowerOnDevice94, which
                    // PowerDown pairs with PowerOffDevice94.
                    DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");
                    DevCtrl.PowerOnDevice94();
                    return  true;
                } catch (SecurityException e) {
                    return  false;
                } catch (IOException e) {
                    return  false;
                }
            case Urovo_31:
            case Urovo_31Q:
                // Uro was created in init_in for both Urovo types. uhf_switch_init must return 0
                // for this to count as success.
                int res=Uro.uhf_switch_init();
                if(res==0)
                    return  true;
                else
                    return  false;
            case K06SS_A:
                // The value from getGpioMode(2) is discarded. Pins 2 and 61 each get mode, output
                // and high set, in that order, and PowerDown repeats the same steps ending in low.
                MainActivity.getGpioMode(2);
                MainActivity.setGpioMode(2);
                MainActivity.setGpioOutput(2);
                MainActivity.setGpioDataHigh(2);
                MainActivity.setGpioMode(61);
                MainActivity.setGpioOutput(61);
                MainActivity.setGpioDataHigh(61);
                return  true;
            case HANDEHUOER_13:
                try {
                    mSerialport = new SerialPort();
                    mSerialport.zigbeepoweron();
                    mSerialport.rfidPoweron();
                    mSerialport.switch2Channel(0x0D);
                }
                catch (Exception ex){
                    return  false;
                }
                return  true;
            case SENTER907_PDA_T8939:
                try {
                    // Three commands run in order, and an IOException stops the rest from running.
                    // Power-down sends the same two UART lines, so xt_uart_b stays 1 after
                    // power-down.
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    return  true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
            case ST908:
                try {
                    // Uses xt_uhf_en where the SENTER907 types use xt_dc_in_en. PowerDown writes 0
                    // to all three nodes.
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                    return  true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
            case ST907Ver2:
                Power.on_ST907ver2_5v();
                return  true;
            case IDATA_95w4g:
                // Returns the library's boolean result as is, with no extra check.
                return  SimpleInterface.IOCTL_UHF_POWER_ON();
            case MT6737:
                return  Emgpio.poweron();
            case PAX:
                // Bfpowup must return 0 for success; any other code gives false.
                int bf=bfPower.Bfpowup();
                if(bf==0)
                    return  true;
                else
                    return  false;
            case ST917:
                Power.on_ST917();
                return  true;
            case ST917_V2:
                Power.on_ST917_V2();
                return  true;
            case ZoomSmart:
                ZoomSmartUHFpower.power(true);
                return  true;
            case C72:
                try {
                    // The result is whatever init(3) returns, and PowerDown pairs it with free().
                    // A ConfigurationException is printed and gives false.
                    return  Module.getInstance().init(3);
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return  false;
                }
            case SD55:
                try {
                    // MAIN with 128 here and EXPAND with 9 and 14 for SD60RT are passed straight
                    // to the DeviceControlSpd constructor. PowerDown builds an object with the
                    // same arguments.
                    deviceControlSpd =
                        new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN,128);
                    deviceControlSpd.PowerOnDevice();
                    return  true;
                } catch (IOException e) {return false;}
            case SD60RT:
                try {
                    deviceControlSpd =  new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND,9,14);
                    deviceControlSpd.PowerOnDevice();
                    return  true;
                } catch (IOException e) { return false;}
            case vq513:
                // setUHFStatus returns its argument.
                return setUHFStatus(true);
            case iDat50:
                // 1. 控制UART通信模块切换为UHF (模块初始化时需要)
                enableUartComm_UHF(true);
                // 2. 控制模块供电
                setPowerState_UHF(true);
                return  true;
            case PAX2:
                try {
                    // 1 switches power on, and PowerDown passes 0. A BaseSystemException is
                    // printed and gives false.
                    BaseSystemManager.getInstance().rfidPowerOnOff(1);
                } catch (BaseSystemException e) {
                    e.printStackTrace();
                    return  false;
                }
                return  true;
            case C7000:
                // As with KK, the result of Tools.system is not checked.
                Tools.system("echo 1 > sys/devices/virtual/misc/UHF/power_en");
                return true;
            case ALi:
                // Relies on serialportApi, which init_in obtained for the ALi type.
                return serialportApi.uhfDevicePowerOn();
            case NONE:
                return  true;
            default:
                return false;
        }
    }


    /**
     * Sends the RfidReceiver broadcast with rfidEnable set to flag, and returns flag. ctt must not
     * be null.
     */
    public boolean setUHFStatus(boolean flag) {
        String RFID_ENABLE = "maidu.intent.action.RFID_ENABLE";

        Intent intent = new Intent(RFID_ENABLE);
        intent.putExtra("rfidEnable", flag);
        // Setting a component makes the intent explicit, so only that receiver class in the
        // settings package receives it.
        intent.setComponent(new ComponentName("com.android.settings","com.android.settings.RfidReceiver"));

        ctt.sendBroadcast(intent);
        return flag;
    }

    /**
     * Mirrors PowerUp type by type with the same result rules: NONE gives true and an unlisted
     * type gives false. Where power-up ran several steps, the steps here usually come in reverse
     * order.
     */
    public boolean PowerDown()
    {
        switch (ptype)
        {
            case CHAINWAY:
                try {
                    module = Module.getInstance();
                    return module.powerOff(3);
                } catch (ConfigurationException e) {
                    return  false;
                }
            case COMMANDLIST:
                // Same list pattern as in PowerUp but writes 0. The temporary line is removed
                // whatever the command's result.
                commnandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
                ShellUtils.CommandResult resultp= ShellUtils.execCommand(commnandList, true);
                commnandList.remove(commnandList.size() - 1);
                if(resultp.result==0)
                    return  true;
                else
                    return  false;
            case SCAN_ALPS_ANDROID_CUIUS2:
                if(scan==null)
                {
                    try {
                        scan=new Scan();
                    } catch (Exception e) {
                        return  false;
                    }
                }
                // Power-down uses ctrl(15) where power-up used ctrl(1). The Scan object is created
                // here too if it does not exist yet.
                int re	= scan.ctrl(15);
                if(re==0)
                    return  true;
                else
                    return  false;
            case ALPS_KT45:
                try {
                    // If PowerUp never ran on this instance, DevCtrl is null, nothing is switched
                    // off, and the result is still true.
                    if(DevCtrl!= null)
                        DevCtrl.PowerOffDevice();
                    return  true;
                } catch (IOException e) {
                    return  false;
                }
            case HD508:
                try {
                    // Any exception from close gives false. Unlike PowerUp, this branch has no
                    // delays.
                    HitownAC3508Control.getInstance().close();

                } catch (Exception ex) {
                    return  false;
                }
                return  true;
            case IDATA:
                int re2=com.device.serialport.SerialPort.ioctlFromJNI(4);
                if(re2==0)
                    return  true;
                else
                    return  false;
            case JIEBAO:
                return power_down();
            case EKEMP:
                Misc.uhfEnable(false);
                return  true;
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                return  false;
            case SENTER_ST308W:
                Power.off();
                return  true;
            case SENTER_ST907:
                Power.off_ST907_4P2v();
                return  true;
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                if(scan==null)
                {
                    try {
                        scan=new Scan();
                    } catch (Exception e) {
                        return  false;
                    }
                }
                // Runs ctrl(20), then ctrl(4), then ctrl(6), and stops at the first nonzero
                // result, as the power-up sequence does.
                re	= scan.ctrl(20);
                if(re!=0)
                    return  false;
                re	= scan.ctrl(4);
                if(re!=0)
                    return  false;
                re	= scan.ctrl(6);
                if(re==0)
                    return  true;
                else
                    return  false;
            case HANDEHUOER_12:
            // Both variants use the mSerialport that PowerUp stored. If PowerUp never ran, the
            // field is null, and the resulting NullPointerException is caught here, giving false.
            case HANDEHUOER_13:
                try {
                    mSerialport.zigbeepoweroff();
                    mSerialport.rfidPoweroff();

                }
                catch (Exception ex){
                    return  false;
                }
                return  true;
            case KK:
                Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
                Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
                return  true;
            case CZ880:
                try (FileWriter fw_off = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
                    // Writes "disable" in place of the "slr53" that PowerUp wrote. The same
                    // close-time failure rule applies.
                    fw_off.write("disable");
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            case XIANSHI:
                try (FileWriter fw_off = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
                    fw_off.write("0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return  true;
            case XBANG:
                // Reverses xbpowerUp for the detected dt, again with the file write failures only
                // logged.
                return xbpowerDown();
            case SENTER907:
                try {
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
                return  true;
            case ALPS_KT45Q:
                try {
                    if(DevCtrl!= null)
                        DevCtrl.PowerOffDevice94();
                    return  true;
                } catch (IOException e) {
                    return  false;
                }
            case Urovo_31:
            case Urovo_31Q:
                int res=Uro.uhf_switch_exit();
                if(res==0)
                    return  true;
                else
                    return  false;
            case K06SS_A:
                // Reads and logs the current mode of pin 2 before driving pins 2 and 61 low.
                int mode=MainActivity.getGpioMode(2);
                Log.d("gpiodebug", "open, "+mode);
                MainActivity.setGpioMode(2);
                MainActivity.setGpioOutput(2);
                MainActivity.setGpioDataLow(2);
                MainActivity.setGpioMode(61);
                MainActivity.setGpioOutput(61);
                MainActivity.setGpioDataLow(61);
                return  true;
            case SENTER907_PDA_T8939:
                try {
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
                return  true;
            case ST908:
                try {
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                    CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
                } catch (IOException e) {
                    e.printStackTrace();
                    return  false;
                }
                return  true;
            case ST907Ver2:
                Power.off_ST907ver2_5v();
                return  true;
            case IDATA_95w4g:
                return  SimpleInterface.IOCTL_UHF_POWER_OFF();
            case MT6737:
                return  Emgpio.poweroff();
            case PAX:
                int bf=bfPower.Bfpowdown();
                if(bf==0)
                    return  true;
                else
                    return  false;
            case ST917:
                Power.off_ST917();
                return  true;
            case ST917_V2:
                Power.off_ST917_V2();
                return  true;
            case ZoomSmart:
                ZoomSmartUHFpower.power(false);
                return  true;
            case C72:
                try {
                    return Module.getInstance().free();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return  false;
                }
            case SD55:
                try {
                    // A new object is built with the same arguments PowerUp used, because this
                    // branch does not reuse the stored one.
                    deviceControlSpd =  new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN,128);
                    deviceControlSpd.PowerOffDevice();
                    return true;
                } catch (IOException e) {return false;}
            case SD60RT:
                try {
                    deviceControlSpd =  new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND,9,14);
                    deviceControlSpd.PowerOffDevice();
                    return true;
                } catch (IOException e) {return false;}
            case vq513:
                // Returns false because setUHFStatus echoes its argument.
                return setUHFStatus(false);
            case iDat50:
                // 1. 控制UART通信模块切换为HF (RFID非使用状态时必须调用, uhf模块休眠)
                enableUartComm_UHF(false);
                // 2. 控制模块掉电 -- 使用后必须调用
                setPowerState_UHF(false);
                return true;
            case PAX2:
                try {
                    BaseSystemManager.getInstance().rfidPowerOnOff(0);
                } catch (BaseSystemException e) {
                    e.printStackTrace();
                    return  false;
                }
                return  true;
            case C7000:
                // Mirrors PowerUp's C7000 branch, writing 0 in place of 1. The result of
                // Tools.system is again not checked.
                Tools.system("echo 0 > sys/devices/virtual/misc/UHF/power_en");
                return true;
            case ALi:
                return serialportApi.uhfDevicePowerOff();
            case NONE:
                return  true;
            default:
                return false;
        }
    }
    /**
     * Most types map to a fixed device node. XBANG returns the static COM, and IDATA asks its
     * library. Some types share a node; HANDEHUOER_12 and _13, for example, both use /dev/ttyMT1.
     */
    public String GetDevPath()
    {
        switch (ptype)
        {
            case CHAINWAY:
                return "/dev/ttyMT3";
            case COMMANDLIST:
                return "/dev/ttyMT0";
            case SCAN_ALPS_ANDROID_CUIUS2:
                return "/dev/ttyMT1";
            case ALPS_KT45:
                return "/dev/ttyMT2";
            case HD508:
                return "/dev/ttyHSL1";
            case IDATA:
                 // The library resolves the node, so no path is fixed for IDATA here.
                 return  com.device.serialport.SerialPort.getDevPath(2);
            case JIEBAO:
                return "/dev/ttySAC3";
            case EKEMP:
                return "/dev/ttyVK3";
            case SCAN_ALPS_ANDROID_CUIUS2_TEST:
                return "/dev/ttyMT0";
            case SENTER_ST308W:
                return "/dev/ttyMT3";
            case SENTER_ST907:
                return "/dev/ttyHS1";
            case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
                return "/dev/ttyMT0";
            case HANDEHUOER_12:
            case HANDEHUOER_13:
                return "/dev/ttyMT1";
            case KK:
                return "/dev/ttySC0";
            case CZ880:
                return "/dev/ttyHSL1";

            case XIANSHI:
                return "/dev/ttyS2";
            case XBANG:
                // Gives the default /dev/ttyHSL0 until checkDevice has matched a rule, which
                // happens when an XBANG instance is constructed.
                return  COM;
            case SENTER907:
                return "/dev/ttysWK2";
            case ALPS_KT45Q:
                return "/dev/ttyMT2";
            case Urovo_31:
                return "/dev/ttySAC3";
            case Urovo_31Q:
                return "/dev/ttyHSL2";
            case K06SS_A:
                return "/dev/ttyMT3";
            case SENTER907_PDA_T8939:
                return "/dev/ttyHSL1";
            case ST908:
                return "/dev/ttyHSL1";
            case ST907Ver2:
                return "/dev/ttysWK2";
            case IDATA_95w4g:
                return "/dev/ttyMT2";
            case MT6737:
                return "/dev/ttyMT3";
            case PAX:
                return "/dev/ttyHS0";
            case ST917:
                return "/dev/ttyMSM2";
            case ST917_V2:
                return  "/dev/ttyHSL1";
            case ZoomSmart:
                return  "/dev/ttyHSL3";
            case C72:
                return  "/dev/ttyMT3";
            case SD55:
                return  "/dev/ttyMT2";
            case SD60RT:
                return  "/dev/ttyMT0";
            case vq513:
                return  "/dev/ttyMT1";
            case iDat50:
                return  "/dev/ttyMT2";
            case PAX2:
                return "/dev/ttyHSL2";
            case C7000:
                return "/dev/ttyHSL1";
            case ALi:
                return "/dev/ttyMT2";
            // NONE and every type without its own case get this fixed value.
            default:
                return "/dev/tty|192.168.1.100";
        }
    }
    /**
     * Returns a new array on each call. Its 41 labels line up with the PDATYPE codes 0 to 40 by
     * index; for example, index 17 is "XIBA" and valueOf(17) is XBANG. A new type therefore needs
     * its label added at the index equal to its code.
     */
    public static String[] getPdaPlat()
    {

        String[] pdatypev={"no",
                "CW",
                "trinea",
                "alps-konka77_cu_ics",
                "alps-kt45",
                "hd508",
                "IDAT",
                "JIEB",
                "ekemp",
                "alps-konka77_cu_ics_test",
                "senter-st308w",
                "senter-st907",
                "alps-g86",
                "HANDH_12",
                "armor",
                "CZ8800",
                "XISI",
                "XIBA",
                "senter-907",
                "alps-kt45Q",
                "Urovo_SQ31",
                "Urovo_SQ31Q",
                "K06SS_A",
                "HANDH_13",
                "senter-907-T8939",
                "senter-908",
                "senter-907v2",
                "IDAT-95w4g",
                "mt6737",
                "PAX",
                "ST917",
                "ST917_V2",
                "ZoomSmart",
                "SD60RT",
                "C72",
                "SD55",
                "vq513",
                "IDAT50",
                "PAX2",
                "C7000",
                "ALi",
        };
        return pdatypev;
    }
    /**
     * Runtime.exec starts the chmod and waits for it. The result is chmod's exit status, so 0
     * means the mode changed, and -1 when starting fails.
     */
    public static int chmodFile(String path)
    {
        // Runtime.exec(String) splits the command on whitespace, so a path that contains spaces
        // turns into several chmod arguments.
        String command = "chmod 777 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            return runtime.exec(command).waitFor();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }
    /**
     * Each constant carries an integer code that value() returns and valueOf(int) maps back.
     * getPdaPlat's labels are indexed by these codes.
     */
    public enum PDATYPE
    {
        CHAINWAY(1),
        COMMANDLIST(2),//使用命令列表
        SCAN_ALPS_ANDROID_CUIUS2(3),
        ALPS_KT45(4),//KT45
        HD508(5),//扫码款
        IDATA(6),//扫码款
        JIEBAO(7),
        EKEMP(8),
        SCAN_ALPS_ANDROID_CUIUS2_TEST(9),
        SENTER_ST308W(10),// 声特308-W
        SENTER_ST907(11),//声特907
        SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(12),
        HANDEHUOER_12(13),
        KK(14),
        CZ880(15),
        XIANSHI(16),
        XBANG(17),
        SENTER907(18),
        ALPS_KT45Q(19),//KT45
        Urovo_31(20),//Urovo SQ31
        Urovo_31Q(21),//Urovo SQ31Q
        K06SS_A(22),//K06SS_A
        HANDEHUOER_13(23),
        SENTER907_PDA_T8939(24),
        ST908(25),
        ST907Ver2(26),
        IDATA_95w4g(27),//IDATA-95w4g
        MT6737(28),//可调节UHF功率
        PAX(29),//Pax A920
        ST917(30),
        ST917_V2(31),
        ZoomSmart(32),//ZoomSmart UH318_D1
        SD60RT(33),
        C72(34),
        SD55(35),
        vq513(36),
        iDat50(37),//iDat50
        PAX2(38),//Pax ATYX7
        C7000(39),
        ALi(40),
        /**
         * NONE is declared last but has code 0, so ordinal() and code differ for every constant.
         * CHAINWAY has ordinal 0 and code 1, while NONE has ordinal 40. Use value(), not
         * ordinal().
         */
        NONE(0);
        int code;
        PDATYPE(int value)
        {
            code=value;
        }
        public int value(){ return code;}
        /**
         * This overloads the generated valueOf(String) with an integer version. Any code outside 0
         * to 40, such as -1 or 41, returns NONE, so a caller cannot tell it apart from a real 0.
         */
        public static PDATYPE valueOf(int type)
        {
            switch (type) {
                case 0:
                    return NONE;
                case 1:
                    return CHAINWAY;
                case 2:
                    return COMMANDLIST;
                case 3:
                    return  SCAN_ALPS_ANDROID_CUIUS2;
                case 4:
                    return ALPS_KT45;
                case 5:
                    return HD508;
                case 6:
                    return IDATA;
                case 7:
                    return JIEBAO;
                case 8:
                    return EKEMP;
                case 9:
                    return SCAN_ALPS_ANDROID_CUIUS2_TEST;
                case 10:
                    return SENTER_ST308W;
                case 11:
                    return SENTER_ST907;
                case 12:
                    return SCAN_ALPS_ANDROID_CUIUS2_NEBOARD;
                case 13:
                    return HANDEHUOER_12;
                case 14:
                    return KK;
                case 15:
                    return CZ880;
                case 16:
                    return XIANSHI;
                case 17:
                    return XBANG;
                case 18:
                    return SENTER907;
                case 19:
                    return ALPS_KT45Q;
                case 20:
                    return Urovo_31;
                case 21:
                    return Urovo_31Q;
                case 22:
                    return K06SS_A;
                case 23:
                    return HANDEHUOER_13;
                case 24:
                    return SENTER907_PDA_T8939;
                case 25:
                    return ST908;
                case 26:
                    return ST907Ver2;
                case 27:
                    return  IDATA_95w4g;
                case 28:
                    return  MT6737;
                case 29:
                    return  PAX;
                case 30:
                    return  ST917;
                case 31:
                    return  ST917_V2;
                case 32:
                    return  ZoomSmart;
                case 33:
                    return SD60RT;
                case 34:
                    return  C72;
                case 35:
                    return  SD55;
                case 36:
                    return vq513;
                case 37:
                    return  iDat50;
                case 38:
                    return  PAX2;
                case 39:
                    return  C7000;
                case 40:
                    return  ALi;
                default:
                    break;
            }
            return NONE;
        }
    }
}
