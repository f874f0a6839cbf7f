/*
 * Switches the power of an RFID reader module on and off, and reports its serial device path, for
 * the device model fixed at construction. PowerUp and PowerDown each switch on that model and use
 * a different mechanism per case: a vendor SDK call, a shell or root command, a sysfs or proc file
 * write, or a native ioctl. Some handles (Scan, DeviceControl, the serial port) are made during
 * PowerUp and kept in fields, so the matching PowerDown depends on PowerUp having run first on the
 * same instance. Every outcome is reported as a boolean, and exceptions are caught rather than
 * rethrown.
 */
package com.talnelin.api.cls;

import android.devkit.api.Misc;
import android.util.Log;

import cn.trinea.android.common.util.ShellUtils;

import com.BRMicro.SerialPort;
import com.hitown.hitownsdk.HitownAC3508Control;
import com.lsc.gpio.Scan;
import com.power.control.DeviceControl;
import com.rscja.deviceapi.Module;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rfid.lib.client.Power;

public class RfidPower {

	private static final String TAG="MYINFO";
	
	
	/**
	 * Set once by the constructor; it selects the branch in PowerUp, PowerDown and GetDevPath.
	 */
	PDATYPE ptype;
	private Module module;

	/**
	 * This list is static. Every COMMANDLIST call appends its echo line, runs the whole list and
	 * then takes the line off again.
	 */
	public static List<String> commnandList = new ArrayList<String>();

	
	/**
	 * Created lazily by the first SCAN_ALPS_ANDROID_CUIUS2 or NEBOARD call and then reused by
	 * later PowerUp and PowerDown calls on this instance.
	 */
	private Scan scan=null;
	
	/**
	 * Set only by the ALPS_KT45 branch of PowerUp; PowerDown skips the power-off while it is still
	 * null.
	 */
	private DeviceControl DevCtrl;

	private final String dc_power = "dc_power";
	private final String en = "en";
	private final String comstr = "com";
	/**
	 * The three names above are file names under this directory; writeFile joins them, so dc_power
	 * becomes /sys/devices/platform/uhf/dc_power.
	 */
	private final String RootPath = "/sys/devices/platform/uhf/";
	
	private SerialPort mSerialport;
	
	private com.device.serialport.SerialPort idatasp;
	/**
	 * Writes the value as decimal text, so 1 becomes the single byte "1". It returns false without
	 * creating anything when the file is absent, and also when the write throws. The lock is held
	 * on this instance.
	 */
	private synchronized boolean writeFile(String Path, int value)
	{
		try {
			File FilePath = new File(RootPath + Path);
			if (!FilePath.exists()) {
				return false;
			}
			try (OutputStream outputStream = new FileOutputStream(FilePath)) {
				outputStream.write(String.valueOf(value).getBytes());
				outputStream.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Raises dc_power, then com, then en, and stops at the first failed write. Lines already
	 * written stay at 1, so a failure can leave the rail partly on.
	 */
	private boolean power_up() {
		if (!writeFile(dc_power, 1)) {
			return false;
		}
		if (!writeFile(comstr, 1)) {
			return false;
		}
		if (!writeFile(en, 1)) {
			return false;
		}
		return true;
	}
	

	/**
	 * Lowers the lines in the reverse order of power_up: en first and dc_power last.
	 */
	private boolean power_down() {

		if (!writeFile(en, 0)) {
			return false;
		}
		if (!writeFile(comstr, 0)) {
			return false;
		}
		if (!writeFile(dc_power, 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Any exception from the SDK init is turned into false.
	 */
	protected boolean doSomethingInit() {
		try {
			HitownAC3508Control.getInstance().init();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * An interrupt only prints the trace, so the caller goes on as if the full time had passed.
	 */
	private void sleepThread(long time)
	{
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private android_serialport_api.SerialPort sp;
	public RfidPower(PDATYPE py)
	{
		ptype=py;
	}
	
	public PDATYPE GetType()
	{
		return ptype;
	}
	
	public boolean PowerUp()
	{
		Log.d(TAG,ptype.toString());
		int re=0;
		switch (ptype) {
		case CHAINWAY:
			try {
				module = Module.getInstance();
				// The powerOn result is ignored; only the result of the UART switch decides the
				// return value.
				module.powerOn(3);

				return module.uartSwitch(3);
			} catch (ConfigurationException ce) {
				return false;
			}
		case COMMANDLIST:
			commnandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
			// The whole static list runs as root in one call, with the new echo line last. Result
			// 0 means success.
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			if (result.result == 0)
				{
				
				return true;
				}
			return false;
		case SCAN_ALPS_ANDROID_CUIUS2:
			if(scan==null)
			{
			try{
				scan=new Scan();	
			}catch(Exception ex)
			{
				return false;
			}
			}
			// A return value of 0 from ctrl counts as success; any other value gives false.
			re=scan.ctrl(1);//en 
			if(re==0)
			  return true;
			else 
			  return false;
		case ALPS_KT45:
			try {
				DevCtrl = new DeviceControl(
						"/sys/class/misc/mtgpio/pin");
				DevCtrl.PowerOnDevice();
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
		case HD508:

			// Waits 200 ms before and 200 ms after the init, so this branch blocks for at least
			// 400 ms.
			this.sleepThread(200);
			boolean bl=doSomethingInit();
			this.sleepThread(200);
			return bl;
		
		case IDATA:
			re=com.device.serialport.SerialPort.ioctlFromJNI(3);
			if(re==0)
			  return true;
			else 
			  return false;
		case JIEBAO:	
			return power_up();
		case EKEMP:
			// After enabling, the branch waits 400 ms and returns true even when the sleep is
			// interrupted.
			Misc.uhfEnable(true);
			try {
				Thread.sleep(400);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:
			// This model always reports failure, here and in PowerDown.
			return false;
		case SENTER_ST308W:
			Power.on();
			return true;
		case SENTER_ST907:
			Power.on_ST907_4P2v();
			return true;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
			
			if(scan==null)
			{
			try{
				scan=new Scan();	
			}catch(Exception ex)
			{
				return false;
			}
			}
			// Three ctrl steps run in a fixed order, and the first nonzero result ends the branch
			// with false. Steps already done are not undone.
			re=scan.ctrl(19);//en 
			if(re!=0)
			  return false;
			re=scan.ctrl(3);
			if(re!=0)
				  return false;
			re=scan.ctrl(5);
			  if(re==0)
				  return true;
				else 
				  return false;
		case HANDEHUOER:
			try {
				// A new SerialPort is made on each call and replaces the previous one, which
				// PowerDown then uses.
				mSerialport= new SerialPort();
				mSerialport.zigbeepoweron();
				mSerialport.rfidPoweron();
				mSerialport.switch2Channel(13);
				return true;
			}
			catch (Exception ex) {
				return false;
			}
			
		case CZ880:
			// Without root the branch returns false before it runs either command. The results of
			// the commands themselves are not checked.
			if(!RootCmd.haveRoot())
				return false;
			RootCmd.execRootCmd("chmod 666 /dev/ttyHSL1");
			RootCmd.execRootCmd("echo slr53 > /sys/class/tty/ttyHSL1/device/uart_switch"); 
			return true;
		case XIANSHI:
			// Writing "1" to this proc file switches power on; PowerDown writes "0".
			try (FileWriter localFileWriterOn = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				localFileWriterOn.write("1");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		case NONE:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Mirrors PowerUp for each model.
	 */
	public boolean PowerDown()
	{
		int re=0;
		switch (ptype) {
		case CHAINWAY:
			try
			{
				module = Module.getInstance();
				// Unlike PowerUp, this returns the powerOff result directly.
				return module.powerOff(3);
			}
			catch(ConfigurationException ce)
			{
				return false;
			}
		case COMMANDLIST:
			commnandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			if (result.result == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		case SCAN_ALPS_ANDROID_CUIUS2:
			if(scan==null)
			{
			try{
				scan=new Scan();	
			}catch(Exception ex)
			{
				return false;
			}
			}
			// Power-off uses a single ctrl call here, while the NEBOARD variant below uses three.
			re=scan.ctrl(15);
			if(re==0)
			  return true;
			else 
			  return false;
		case ALPS_KT45:
			try {
				if (DevCtrl != null)
				{
					DevCtrl.PowerOffDevice();
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		case HD508:
			try {
				HitownAC3508Control.getInstance().close();
				return true;
			} catch (Exception ex)
			{
				return false;
			}
		case IDATA:
			re=com.device.serialport.SerialPort.ioctlFromJNI(4);
			if(re==0)
			  return true;
			else 
			  return false;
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
			if(scan==null)
			{
			try{
				scan=new Scan();	
			}catch(Exception ex)
			{
				return false;
			}
			}
			re=scan.ctrl(20);
			if(re!=0)
			  return false;
			re=scan.ctrl(4);
		
			if(re!=0)
				  return false;
			re=scan.ctrl(6);
			  if(re==0)
				  return true;
				else 
				  return false;
		case HANDEHUOER:
			try {
				// If PowerUp never ran on this instance, mSerialport is null; the call then throws
				// and the catch returns false.
				mSerialport.zigbeepoweroff();
				mSerialport.rfidPoweroff();
				return true;
			}
			catch (Exception ex) {
				return false;
			}
		case CZ880:
			// Runs without the root check done in PowerUp and always reports true.
			RootCmd.execRootCmd("echo disable > /sys/class/tty/ttyHSL1/device/uart_switch");
			return true;
		case XIANSHI:
			try (FileWriter localFileWriterOff = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				localFileWriterOff.write("0");
				return true;
			} 
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		case NONE:
			return true;
		default:
			return false;
		}
	}
	
	
	
	/**
	 * Gives the serial device to open for the current model. NONE and any unlisted value fall
	 * through to the default string.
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
			return com.device.serialport.SerialPort.getDevPath(2);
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
		case HANDEHUOER:
			return "/dev/ttyMT1";
		case CZ880:
			return "/dev/ttyHSL1";
		case XIANSHI:
			return "/dev/ttyS2";
		default:
			return "/dev/tty|192.168.1.100";
		}
	}
	
	 /**
	  * Each constant has a fixed int code. The codes run from 0 to 16 except 14, and NONE holds 0.
	  */
	 public static enum PDATYPE{
		 CHAINWAY(1),
		 COMMANDLIST(2),
		 SCAN_ALPS_ANDROID_CUIUS2(3),
		 ALPS_KT45(4),
		 HD508(5),
		 IDATA(6),
		JIEBAO(7),
		EKEMP(8),
		SCAN_ALPS_ANDROID_CUIUS2_TEST(9),
		SENTER_ST308W(10),
		SENTER_ST907(11),
		SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(12),
		HANDEHUOER(13),
		 CZ880(15),
		XIANSHI(16),
		NONE (0) ;
		 
	    int p_v;  
	     
	    PDATYPE(int value) {  
	        p_v = value;  
	    }  
	      
	    public int value() {  
	        return p_v;  
	    }  
	      
	    /**
	     * Overloads the enum's built-in valueOf(String) to map an int code back to a constant.
	     * Codes with no constant fall back to NONE: valueOf(14) gives NONE, whose value() is 0,
	     * not 14.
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
	            return HANDEHUOER;
		    case 15:
			    return CZ880;
		    case 16:
			   return XIANSHI;
	        default:  
	            return NONE;  
	        }  
	    }  
	};
}
