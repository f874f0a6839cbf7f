/*
 * Switches a serial UHF reader's power on and off for the device type the caller picks, and
 * reports the serial device path the reader is opened on. An RfidPower is built for one PDATYPE.
 * The constructor does the one-time setup a few types need, and PowerUp, PowerDown and GetDevPath
 * each switch on that type to choose a sysfs or proc write, a root shell command or a library
 * call. A branch either returns its own result or breaks to a final return false. The Scan,
 * DevCtrl and Uro objects persist between PowerUp and PowerDown, and the static dt and COM set by
 * checkDevice are read later by the XBANG paths.
 */
package com.talnelin.api.cls;

import android.devkit.api.Misc;
import android.os.Build;
import android.util.Log;

import cn.trinea.android.common.util.ShellUtils;

import com.baifu.pow.bfPower;
import com.device.serialport.SerialPort;
import com.example.gpio.MainActivity;
import com.example.scarx.idcardreader.SimpleInterface;
import com.hitown.hitownsdk.HitownAC3508Control;
import com.lsc.gpio.Scan;
import com.odm.tools.Tools;
import com.power.control.DeviceControl;
import com.power.control.DeviceControlSpd;
import com.slr2000.power.Emgpio;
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

public class RfidPower {
	private static final String TAG = "MYINFO";
	
	
	/**
	 * Each constant carries the integer that valueOf(int) maps back to it; NONE holds 0.
	 */
	public enum PDATYPE
	{
		CHAINWAY(1),	
		COMMANDLIST(2), // pda uhf with command list
		SCAN_ALPS_ANDROID_CUIUS2(3),  //scan mtk alps uhf
		ALPS_KT45(4),  // pda alps kt45 uhf
		HD508(5),		//ac3508 uhf
		IDATA(6),
		JIEBAO(7), //jiebao pda
		EKEMP(8),
		SCAN_ALPS_ANDROID_CUIUS2_TEST(9), // test the function of power
		SENTER_ST308W(10), // senter 308w
		SENTER_ST907(11), //senter 907
		SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(12),
		HANDEHUOER_12(13),
		KK(14),
		CZ880(15),
		XIANSHI(16),
		XBANG(17),
		SENTER907(18),
		ALPS_KT45Q(19),
		Urovo_31(20),
		Urovo_31Q(21),	
		K06SS_A(22),
		HANDEHUOER_13(23),
		SENTER907_PDA_T8939(24),
		ST908(25),
		ST907Ver2(26),
		IDATA_95w4g(27),
		MT6737(28),
		PAX(29),
		ST917(30),
		ST917_V2(31),
		ZoomSmart(32),
		SD60RT(33),
		C72(34),
		NONE(0);
		
		
		int p_v;
		PDATYPE(int v)
		{
			this.p_v = v;
		}
		
		public int value(){
			return this.p_v;
		}
		
		/**
		 * Overloads the generated valueOf(String) with a lookup by the stored number. For example,
		 * 34 gives C72, while 35 or -1 fall to default and give NONE. A new constant needs a case
		 * here as well as its constructor value.
		 */
		public static PDATYPE valueOf(int value) {    //    手写的从int到enum的转换函数
		        switch (value) {
		        case 0:
		            return NONE;
		        case 1:
		        	return CHAINWAY;
		        case 2:
		            return COMMANDLIST;
		        case 3:
		            return SCAN_ALPS_ANDROID_CUIUS2;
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
		        	return IDATA_95w4g;
		        case 28:
		        	return MT6737;
		        case 29:
		        	return PAX;	
		        case 30:
		        	return ST917;
		        case 31:
		        	return ST917_V2;
		        case 32:
		        	return ZoomSmart;
		        case 33:
		        	return SD60RT;
		        case 34:
		        	return C72;
		        
		        default:
		            return NONE;
		        }
		}
		
	}
	/**
	 * This is static, so every instance shares it. Each COMMANDLIST call appends its line, passes
	 * the whole list to ShellUtils.execCommand and then takes its line off again.
	 */
	public static List<String> commnandList = new ArrayList<String>();
	
	/**
	 * Set by the constructor; PowerUp, PowerDown and GetDevPath all branch on it.
	 */
	PDATYPE ptype;
	/**
	 * Created on first use by either SCAN type and reused by later calls. If the constructor
	 * throws, that call returns false and the next call tries again.
	 */
	private Scan scan = null;
	/**
	 * Set only by PowerUp for the two KT45 types and shared by both; PowerDown skips the off call
	 * while it is still null.
	 */
	private DeviceControl DevCtrl;
	/**
	 * Replaced with a new instance on every SD60RT PowerUp and PowerDown call, each built with the
	 * same power type and the numbers 9 and 14.
	 */
	private DeviceControlSpd deviceControlSpd;
	// for jiebao
	private final String dc_power = "dc_power";
	private final String en = "en";
	private final String comstr = "com";
	/**
	 * Base directory for the three JIEBAO control files; writeFile appends the file name to it.
	 */
	private final String RootPath = "/sys/devices/platform/uhf/";
	private SerialPort idatasp;
	private android_serialport_api.SerialPort sp;
	private int Fd;
	private ZhPower zp;
	/**
	 * Assigned only by the constructor for Urovo_31 and Urovo_31Q, and used without a null check
	 * by the PowerUp and PowerDown branches for those types.
	 */
	private com.urovo.uhf.UhfSwitchLib Uro;
	/**
	 * Writes cmd as decimal text, so 1 becomes "1", into RootPath plus aPath. Returns false
	 * without writing when the file does not exist, and false when opening or writing throws.
	 * Synchronized, so two writes on one instance never run at the same time.
	 */
	private synchronized boolean writeFile(String aPath, int cmd){

		try {
			File file = new File(RootPath + aPath);
			if (!file.exists())
				return false;

			try (OutputStream out = new FileOutputStream(file)) {
				out.write((cmd + "").getBytes());
				out.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Writes 1 to dc_power, com and en in that order. The && stops at the first failed write, so a
	 * missing dc_power file leaves com and en untouched and returns false.
	 */
	private boolean power_up(){
		if (writeFile(dc_power, 1)
				&& writeFile(comstr, 1)
				&& writeFile(en, 1)) {
			return true;
		}
		return false;
	}

	/**
	 * Reverses power_up's order, clearing en first and dc_power last, and stops at the first
	 * failure in the same way.
	 */
	private boolean power_down(){
		if (writeFile(en, 0)
				&& writeFile(comstr, 0)
				&& writeFile(dc_power, 0)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Pauses the calling thread; an interrupt is printed and the pause ends early.
	 */
	private void sleepThread(long time)
	{
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when the singleton's init throws, so HD508 PowerUp reports failure instead of
	 * passing the exception on.
	 */
	protected boolean doSomethingInit()
	{
		try {
			HitownAC3508Control.getInstance().init();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Model families the XBANG path tells apart; checkDevice picks one.
	 */
	enum DeviceType {
		supion_S_3, supion_S_4, supion_M_3, supion_M_4
	};

	/**
	 * Static, so every instance shares it. It stays null until checkDevice finds a match, and
	 * while it is null neither xbpowerUp nor xbpowerDown writes anything, yet both return true.
	 */
	static protected DeviceType dt;
	/**
	 * Serial path that GetDevPath returns for XBANG; it keeps this default when checkDevice
	 * matches nothing.
	 */
	protected static String COM = "/dev/ttyHSL0";

	/**
	 * The 3-series and M models write "2" to the psam control file; the S_4 model switches the
	 * UART pin to uart3. Both helpers catch their own IOExceptions, so a failed write still
	 * returns true and only other exceptions reach this catch.
	 */
	static protected boolean xbpowerUp() {
		try {
			if (dt == DeviceType.supion_S_3 || dt == DeviceType.supion_M_3 || dt == DeviceType.supion_M_4) {
				writeToScannerCtrlFile("2");
			}

			else if (dt == DeviceType.supion_S_4) {
				switchSerialPin("uart3");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * The 3-series and M models get "3", where power-up wrote "2".
	 */
	static protected boolean xbpowerDown() {
		try {
			if (dt == DeviceType.supion_S_3 || dt == DeviceType.supion_M_3 || dt == DeviceType.supion_M_4) {
				writeToScannerCtrlFile("3");
			}

			else if (dt == DeviceType.supion_S_4) {
				switchSerialPin("disable");// run disable first
				switchSerialPin("uart2");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	};

	/**
	 * Control file that xbpowerUp and xbpowerDown write for every model except supion_S_4.
	 */
	public static final String CTRL_FILE = "/sys/devices/platform/psam/psam_state";

	/**
	 * Overwrites CTRL_FILE with the given text; a failure is only logged.
	 */
	private static void writeToScannerCtrlFile(String data) {
		try (FileOutputStream fis = new FileOutputStream(new File(CTRL_FILE))) {
			fis.write(data.getBytes());
		} catch (IOException e) {
			Log.d("serialport", "File write failed: " + e.toString());
		}
	}

	private static final String UART_SWITCH_PATH = "/sys/devices/soc.0/78b0000.serial/uart_switch";

	/**
	 * Logs whether the switch file is readable and writable, then overwrites it with the pin name.
	 * A write failure is logged, not thrown.
	 */
	private static void switchSerialPin(String whichPin) {
		Log.e("serialport", "write uart switch");
		File f = new File(UART_SWITCH_PATH);
		Log.e("serialport",
				UART_SWITCH_PATH + " Read:" + f.canRead() + " Write:" + f.canWrite());
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(whichPin.getBytes());
		} catch (IOException e2) {
			e2.printStackTrace();
			Log.d("serialport", "File write failed: " + e2.toString());
		}
	}

	/**
	 * Exact model names are checked before the SDK level, so an SHT3X on SDK 18 still becomes
	 * supion_M_3 with /dev/ttyMT2. Any other model on SDK 18 gets supion_S_3 and /dev/ttyHSL2, and
	 * on SDK 22 gets supion_S_4 and /dev/ttyHSL0. Anything else leaves dt and COM as they were.
	 */
	static protected void checkDevice() {
		String strM = Build.MODEL;
		int SDK = android.os.Build.VERSION.SDK_INT;

		if (strM.equals("SHT3X")) {
			dt = DeviceType.supion_M_3;
			COM = "/dev/ttyMT2";
		} else if (strM.equals("SHT3X-4G")) {
			dt = DeviceType.supion_M_4;
			COM = "/dev/ttyMT3";
		} else if (SDK == 18) {
			dt = DeviceType.supion_S_3;
			COM = "/dev/ttyHSL2";
		} else if (SDK == 22) {
			dt = DeviceType.supion_S_4;
			COM = "/dev/ttyHSL0";
		}
	}
	
	/**
	 * Does the one-time setup that three type groups need before PowerUp: the switch library
	 * object for the two Urovo types, GPIO init for K06SS_A, and model detection for XBANG. Other
	 * types need nothing here.
	 */
	public RfidPower(PDATYPE py)
	{
		this.ptype = py;
		if(ptype == PDATYPE.Urovo_31 || ptype == PDATYPE.Urovo_31Q)
		{
			Uro = new com.urovo.uhf.UhfSwitchLib();
		}else if(ptype == PDATYPE.K06SS_A){
			MainActivity.gpioInit();
		}else if(ptype == PDATYPE.XBANG){
			checkDevice();
		}
	}

	public PDATYPE GetType(){
		return ptype;
	}
	/**
	 * Returns true only when the branch for ptype reports success. Types whose branch just breaks,
	 * such as CHAINWAY, HANDEHUOER_12, HANDEHUOER_13 and C72, end at the final return false, while
	 * NONE returns true without touching hardware.
	 */
	public boolean PowerUp(){
		Log.d(TAG, ptype.toString());
		
		switch (ptype) {
		case CHAINWAY:
			
			break;
		case COMMANDLIST:
			// The line is appended to the shared list, run with the rest, then removed again. Only
			// a zero exit status counts as success.
			commnandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			if (result.result == 0) return true;
			break;
		case SCAN_ALPS_ANDROID_CUIUS2:
			if (scan == null){
				try {
					scan = new Scan();
				} catch (Exception ex) {
					return false;
				}
			}
			// re is declared in this case, but its scope is the whole switch, so the NEBOARD and
			// PAX cases assign and reuse it. Moving this declaration changes which cases compile.
			int re = scan.ctrl(1);
			if (re == 0) return true;
			break;
		case ALPS_KT45:
			try {
				// A new DeviceControl is made on every power-up and kept in DevCtrl for PowerDown;
				// either exception breaks to return false.
				DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");	
				DevCtrl.PowerOnDevice();
				return true;
			} catch (SecurityException e) {
				break;
			} catch (IOException e) {
				break;
			}			
		case HD508:
			// Waits 200 ms before and after the init, so the call takes at least 400 ms, then
			// returns the init result.
			sleepThread(200);
			boolean bl = doSomethingInit();
			sleepThread(200);
			return bl;
		case IDATA:
			int re2 = SerialPort.ioctlFromJNI(3);
			if (re2 == 0) return true;
			break;
		case JIEBAO:
			return power_up();
		case EKEMP:
			// Enables the module, then waits 400 ms before reporting success; no result from
			// uhfEnable is read.
			Misc.uhfEnable(true);  
			
			try {
				Thread.sleep(400);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:			
			return false;
		case SENTER_ST308W:
			Power.on();
			return true;
		case SENTER_ST907:
			Power.on_ST907_4P2v();
			return true;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
			if (scan == null){
				try {
					scan = new Scan();
				} catch (Exception ex) {
					return false;
				}
			}
			// Sends three control codes in order and stops at the first non-zero result, so 0x3 is
			// sent only after 0x13 returned 0. Success means all three returned 0.
			re = scan.ctrl(0x13);
			 
			if (re != 0) return false;
			re = scan.ctrl(0x3);
			if (re != 0) return false;	
			re = scan.ctrl(0x5);
			if (re == 0) return true;
			break;
		case HANDEHUOER_12:
			break;
		case HANDEHUOER_13:
			break;
		case KK:
			// The results of Tools.system are not read, so this branch returns true whatever the
			// commands did.
			Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
			Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
			return true;
		case CZ880:  //rfid
			File f = new File("/sys/class/tty/ttyHSL1/device/uart_switch");
			// Try-with-resources closes, and so flushes, the writer before the return takes
			// effect. An exception from opening, writing or closing returns false.
			try (FileWriter localFileWriterOn = new FileWriter(f))
			{
				localFileWriterOn.write("slr53");
				return true;
		    }catch(Exception e)
		    {  	    	
		    	e.printStackTrace();
		    	return false;
		    }	
		case XIANSHI:  //rfid reader
			try (FileWriter localFileWriterOn = new FileWriter(new File("/proc/gpiocontrol/set_id")))
			{
				localFileWriterOn.write("1");
				return true;
		    }catch(Exception e)
		    {   	    	
		    	e.printStackTrace();
		    	return false;
		    }
		case XBANG:
			// Result depends on dt set by checkDevice in the constructor; see xbpowerUp.
			return xbpowerUp();
		case SENTER907:
			try {
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		case ALPS_KT45Q:
			try {
				DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");	
				DevCtrl.PowerOnDevice94();
				return true;
			} catch (SecurityException e) {
				break;
			} catch (IOException e) {
				break;
			}
		case Urovo_31:
		case Urovo_31Q:
			// Zero from uhf_switch_init is success; any other value is failure.
			if(Uro.uhf_switch_init() == 0)
				return true;
			else
				return false;
		case K06SS_A:			
			// Pins 2 and 61 are each set to mode, output and high, in that order; the mode read
			// from pin 2 is discarded.
			MainActivity.getGpioMode(2);
			MainActivity.setGpioMode(2);
			MainActivity.setGpioOutput(2);
			MainActivity.setGpioDataHigh(2);	
			MainActivity.setGpioMode(61);
			MainActivity.setGpioOutput(61);
			MainActivity.setGpioDataHigh(61);
			return true;
		case SENTER907_PDA_T8939:
			try {
				// The three shell commands run in order, and the first IOException skips the rest
				// and returns false.
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		case ST908: 
			try {
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		case ST907Ver2:
			Power.on_ST907ver2_5v();
			return true;
		case IDATA_95w4g:
			return SimpleInterface.IOCTL_UHF_POWER_ON();
		case MT6737:
			return Emgpio.poweron();
		case PAX:
			// A zero return from the library call is success; anything else breaks to false.
			re = bfPower.Bfpowup();
			if (re == 0) return true;
			break;
		case ST917:
			Power.on_ST917();
			return true;
		case ST917_V2:
			Power.on_ST917_V2();
			return true;
		case ZoomSmart:
			ZoomSmartUHFpower.power(true);//zoomsmart 上电
			return true;
		case SD60RT:
			
		try {
			// Builds a new controller on each call rather than reusing deviceControlSpd; an
			// IOException from the constructor or the power call returns false.
			deviceControlSpd = new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND, 9,14);
			deviceControlSpd.PowerOnDevice();
			return true;
		} catch (IOException e) {
		
			return false;
		}

		case C72:
			break;
		case NONE:
			return true;
		default:
			break;
		}
		
		return false;
	}
	
	
	/**
	 * Mirrors PowerUp branch for branch, with the off action for each type and the same return
	 * rules.
	 */
	public boolean PowerDown()
	{
		switch (ptype) {
		case COMMANDLIST:
			commnandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
			// Like PowerUp, this runs the list through su.
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			if (result.result == 0) return true;
			break;
		case SCAN_ALPS_ANDROID_CUIUS2:
			if (scan == null){
				try {
					scan = new Scan();
				} catch (Exception ex) {
					return false;
				}
			}
			// Uses the Scan made by an earlier call if there is one, or makes one; 0 from the
			// control code is success.
			int re = scan.ctrl(0xf);
			if (re == 0) return true;
			break;
		case ALPS_KT45:			
			try {
				// DevCtrl stays null until a KT45 PowerUp gets past the constructor; until then
				// this returns true without switching anything.
				if (DevCtrl != null) DevCtrl.PowerOffDevice();
				return true;
			} catch (IOException e) {
				break;
			}
		case HD508:
			try {
				// Any exception from close returns false; unlike PowerUp, there is no delay.
				HitownAC3508Control.getInstance().close();
				return true;
			}catch (Exception ex) {
				return false;
			}
			
		case IDATA:
			int re2 = SerialPort.ioctlFromJNI(4);
			if (re2 == 0) return true;
			break;
		case JIEBAO:	
			return power_down();
		case EKEMP:	
			Misc.uhfEnable(false);
			return true;
		
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:			
			return false;
		case SENTER_ST308W:
			Power.off();
			return true;
		case SENTER_ST907:
			Power.off_ST907_4P2v();
			return true;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
			if (scan == null){
				try {
					scan = new Scan();
				} catch (Exception ex) {
					return false;
				}
			}
			// Same three-step pattern as power-up, with the codes 0x14, 0x4 and 0x6, stopping at
			// the first non-zero result.
			re = scan.ctrl(0x14);
			if (re != 0) return false;
			re = scan.ctrl(0x4);
			if (re != 0) return false;	
			re = scan.ctrl(0x6);
			if (re == 0) return true;
			break;
		case HANDEHUOER_12:
			break;
		case HANDEHUOER_13:
			break;
		case KK:
			Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
			Tools.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
			return true;
		case CZ880://rfid reader
			File f = new File("/sys/class/tty/ttyHSL1/device/uart_switch");
			try (FileWriter localFileWriterOff = new FileWriter(f))
			{
				localFileWriterOff.write("disable");
				return true;
		    }catch(Exception e)
		    {  	    	
		    	e.printStackTrace();
		    	return false;
		    }
		case XIANSHI:  //rfid reader
			try (FileWriter localFileWriterOff = new FileWriter(new File("/proc/gpiocontrol/set_id")))
			{
				localFileWriterOff.write("0");		 
				return true;
		    }catch(Exception e)
		    {   
		    	e.printStackTrace();
		    	return false;
		    }	
		case XBANG:
			return xbpowerDown();
		case SENTER907:
			try {
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
			
		case ALPS_KT45Q:
			try {
				// Shares DevCtrl with ALPS_KT45, so the 94 variant runs on whichever DeviceControl
				// the last KT45 or KT45Q PowerUp stored.
				if (DevCtrl != null) DevCtrl.PowerOffDevice94();
				return true;
			} catch (IOException e) {
				break;
			}
		case Urovo_31:
		case Urovo_31Q:
			if(Uro.uhf_switch_exit() == 0)
				return true;
			else
				return false;
		case K06SS_A:
			// Reads pin 2's mode only for the log, then drives pins 2 and 61 low after the same
			// mode and output steps as PowerUp.
			int m = MainActivity.getGpioMode(2);
			Log.d("chenhao", "open, " + m);
			MainActivity.setGpioMode(2);
			MainActivity.setGpioOutput(2);
			MainActivity.setGpioDataLow(2);	
			MainActivity.setGpioMode(61);
			MainActivity.setGpioOutput(61);
			MainActivity.setGpioDataLow(61);
			return true;
		case SENTER907_PDA_T8939:
			try {
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
				CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
			
		case ST908: 
			try {
				// Runs the three commands in order and stops at the first IOException, returning
				// false.
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
				CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		case ST907Ver2:
			Power.off_ST907ver2_5v();
			return true;
		case IDATA_95w4g:
			return SimpleInterface.IOCTL_UHF_POWER_OFF();
		case MT6737:
			return Emgpio.poweroff();
		case PAX:
			re = bfPower.Bfpowdown();
			if (re == 0) return true;
			break;
		case ST917:
			Power.off_ST917();
			return true;
		case ST917_V2:
			Power.off_ST917_V2();
			return true;
		case ZoomSmart:
			ZoomSmartUHFpower.power(false);
			return true;
		case SD60RT:
			try {
				deviceControlSpd = new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND, 9,14);
				deviceControlSpd.PowerOffDevice();
				return true;
			} catch (IOException e) {
				return false;
			}
		case C72:
			break;
		case NONE:
			return true;
		default:
			break;
		}
		
		return false;
	}
	
	
	/**
	 * Maps each type to the serial device the reader is opened on. Every constant but NONE has a
	 * case, so only NONE reaches the fallback string at the end. IDATA asks the serial-port
	 * library, and XBANG returns COM, which is model-specific only after the constructor has run
	 * checkDevice.
	 */
	public String GetDevPath()
	{
		switch (ptype) {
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
			return SerialPort.getDevPath(2);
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
			return "/dev/ttyMT1";
		case HANDEHUOER_13:
			return "/dev/ttyMT1";
		case KK:
			return "/dev/ttySC0";
		case CZ880:
			return "/dev/ttyHSL1";
		case XIANSHI:  //rfid reader
			return "/dev/ttyS2";
		case XBANG:
			return COM;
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
			return "/dev/ttyHSL1";
		case ZoomSmart:
			return "/dev/ttyHSL3";
		case SD60RT:
			return "/dev/ttyMT0";
		case C72:
            return "/dev/ttyMT3";
		default:
			break;
		}
		
		return "/dev/tty|192.168.1.100";
	}
	
	/**
	 * Waits for chmod and returns its exit status, so 0 means the mode changed; -1 when chmod
	 * could not run.
	 */
	public static int chmodFile(String Path) {
		// Path is joined into the command after one space without quoting, and Runtime.exec splits
		// the string on whitespace, so a path with a space becomes separate arguments.
		String cmd = "chmod 777 " + Path;
		try {
			return Runtime.getRuntime().exec(cmd).waitFor();
		} catch (IOException | InterruptedException e) {
			return -1;
		}
	}
}
