/*
 * Switches an RFID reader module's power on and off across a set of handheld device models, and
 * reports which serial device each model's reader sits on. A caller builds it with a PDATYPE,
 * calls PowerUp before opening the port named by GetDevPath, and calls PowerDown when finished.
 * Each public method switches on the stored type, and each model uses its own mechanism: writes to
 * sysfs or proc files, vendor SDK calls, a JNI ioctl, or root shell commands. Some branches keep
 * handles in fields (scan, DevCtrl, mSerialport) that PowerUp creates and PowerDown reuses, so
 * both calls should go to the same instance.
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
import com.zhsim.pow.ZhPower;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rfid.lib.client.Power;

public class RfidPower {

	private static final String TAG = "MYINFO";
	
	private Scan scan = null;
	/**
	 * Static, so it is shared by every instance. The COMMANDLIST branches add their echo line only
	 * for the length of one call. Any lines already in the list run ahead of it on every call.
	 */
	public static List<String> commnandList = new ArrayList<String>();
	/**
	 * 广和通自定义
	 */
	private DeviceControl DevCtrl;
	private final String dc_power = "dc_power";
	private final String en = "en";
	private final String comstr = "com";
	/**
	 * writeFile puts this prefix before each of the three file names. Only the JIEBAO branches go
	 * through it.
	 */
	private final String RootPath = "/sys/devices/platform/uhf/";

	private SerialPort mSerialport;

	/**
	 * Set once by the constructor. It picks the branch in PowerUp, PowerDown and GetDevPath.
	 */
	PDATYPE ptype;
	private Module module;
	/**
	 * An interrupted sleep is printed and ignored, so the delay is best effort.
	 */
	private void sleepThread(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Any exception from the SDK init is turned into false instead of reaching the caller.
	 */
	protected boolean doSomethingInit() {
		try {
			HitownAC3508Control.getInstance().init();
		} catch (Exception ex) {
			return false;
		}
		return true;
	}
	private int Fd;
	private com.device.serialport.SerialPort idatasp;
	private android_serialport_api.SerialPort sp;
	private ZhPower zp;

	public RfidPower(PDATYPE type) {
		ptype = type;
	}
	public PDATYPE GetType(){
		return ptype;
	}
	/**
	 * ret starts false, and every enum constant has a case. The result is therefore exactly what
	 * the chosen branch decides.
	 */
	public boolean PowerUp() {
		boolean ret = false;
		Log.d(TAG, ptype.toString());
		switch (ptype) {
		//上电
		case XBANG:

			String CTRL_FILE = "/sys/devices/platform/psam/psam_state";
			String data = "2";
			// This branch returns from inside the try instead of breaking. It writes "2" here, and
			// PowerDown writes "3" to the same file.
			try (FileOutputStream fos = new FileOutputStream(new File(CTRL_FILE))) {
				fos.write(data.getBytes());
				return true;
			} catch (IOException e) {
				Log.e("Exception", "File write failed: " + e.toString());
				return false;
			}
		//上电
		case XIANSHI:
			try (FileWriter localFileWriterOn = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				localFileWriterOn.write("1");
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ret = false;
			}
			break;

		case CZ880:
			try (FileWriter localFileWriterOn = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
				localFileWriterOn.write("slr53");
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ret = false;
			}
			break;

		case HANDEHUOER:
			try {
				mSerialport = new SerialPort();
				mSerialport.zigbeepoweron();
				mSerialport.rfidPoweron();
				mSerialport.switch2Channel(13);
				ret = true;
			} catch (Exception ex) {
				ret = false;
			}
			break;
		// 南京新北洋这款设备上电
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:// 上电
			// The Scan object is created on first use and kept for later calls. If its constructor
			// throws, break leaves the switch with false.
			if (scan == null) {
				try {
					scan = new Scan();
				} catch (Exception ex) {
					ret = false;
					break;
				}
			}
			// Codes 19, 3 and 5 run in order, and each runs only if the one before returned 0. The
			// first nonzero code stops the chain and the result is false.
			int re = scan.ctrl(19);
			if (re == 0) {
				ret = true;
				re = scan.ctrl(3);
				if (re == 0) {
					ret = true;
					re = scan.ctrl(5);
					if (re == 0) {
						ret = true;
					} else {
						ret = false;
					}
				} else {
					ret = false;
				}

			} else {
				ret = false;
			}
			break;

		case SENTER_ST907:// 昆明圣特使
			Power.on_ST907_4P2v();
			ret = true;
			break;
		case SENTER_ST308W:
			Power.on();
			ret = true;
			break;
		// 恩科型5821，闪电追风,纳尼亚,小蓝鲸,神行者,蓝天P8,GPC1271 上电
		case EKEMP:
			Misc.uhfEnable(true);// 上电
			try {
				// PowerUp returns only after this 400 ms wait. A caller that opens the port
				// straight afterwards therefore does so after the delay. PowerDown has no matching
				// wait.
				Thread.sleep(400);// 上电后延时400毫秒
			} catch (Exception e) {
				e.printStackTrace();
			}
			ret = true;
			break;
		// 杰宝型5820-65寸上电
		case JIEBAO:
			ret = power_up();
			break;
		// 艾帝上电
		case IDATA:
			// re is the variable declared in the SCAN_ALPS_ANDROID_CUIUS2_NEBOARD case. All cases
			// share one switch scope, so moving or removing that declaration breaks this case and
			// the SCAN_ALPS_ANDROID_CUIUS2 one.
			re = com.device.serialport.SerialPort.ioctlFromJNI(3);// 上电
			if (re == 0)
				ret = true;
			else
				ret = false;

			break;
		// 华司卡R5卡模块 上电
		case HD508:// 普通RFID
			// The init call sits between two 200 ms pauses, which adds 400 ms to the call.
			sleepThread(200);
			ret = doSomethingInit();
			sleepThread(200);
			break;
		// 恩科型5821,汉王ALPS_KT45,恩科rfid6657 扫描头_上电
		case ALPS_KT45:
			try {
				// Kept in a field so PowerDown can switch the same pin control off.
				DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");
				DevCtrl.PowerOnDevice();// 上电
				ret = true;
			} catch (SecurityException e) {
				ret = false;
			} catch (IOException e) {
				ret = false;
			}
			break;
		case COMMANDLIST:
			// commnandList is static. Each call appends its line, runs the whole list and then
			// takes the line off again.
			commnandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
			ShellUtils.CommandResult resultzh = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			// The shell is run with the root flag set, and only an exit result of 0 counts as
			// success.
			if (resultzh.result == 0)
				ret = true;
			else
				ret = false;
			break;
		// 普华芯300-65or100-70寸上电
		case CHAINWAY:
			try {
				module = Module.getInstance();
				// The powerOn result is not checked. Success depends only on the value uartSwitch
				// returns.
				module.powerOn(3);
				ret = module.uartSwitch(3);
			} catch (ConfigurationException ce) {
				ret = false;
			}
			break;
		// 佳博、中天FM210、OakSea捷易强查插一体机，不上电
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:// CUIUS2_TEST
			// This type reports false on power up, and its PowerDown case also leaves false.
			ret = false;
			break;
		case SCAN_ALPS_ANDROID_CUIUS2:// 扫描头_上电
			if (scan == null) {
				try {
					scan = new Scan();
				} catch (Exception ex) {
					ret = false;
					break;
				}
			}
			re = scan.ctrl(1);
			if (re == 0)
				ret = true;
			else
				ret = false;
			break;
		case NONE:
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Mirrors PowerUp branch for branch, usually with the opposite value or call.
	 */
	public boolean PowerDown() {
		boolean ret = false;
		switch (ptype) {
		//掉电
		case XBANG:
			String CTRL_FILE = "/sys/devices/platform/psam/psam_state";
			String data = "3";
			try (FileOutputStream fos = new FileOutputStream(new File(CTRL_FILE))) {
				fos.write(data.getBytes());
				return true;
			} catch (IOException e) {
				Log.e("Exception", "File write failed: " + e.toString());
				return false;
			}
		//掉电
		case XIANSHI:
			try (FileWriter localFileWriterOff = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				localFileWriterOff.write("0");
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ret = false;
			}
			break;

		case CZ880:
			try (FileWriter localFileWriterOff = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
				localFileWriterOff.write("disable");
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ret = false;
			}
			break;

		case HANDEHUOER:
			try {
				// Uses the SerialPort that PowerUp created. If PowerUp never ran on this instance,
				// the field is null, the exception is caught and the result is false.
				mSerialport.zigbeepoweroff();
				mSerialport.rfidPoweroff();
				ret = true;
			} catch (Exception ex) {
				ret = false;
			}
			break;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:// 下电
			if (scan == null) {
				try {
					scan = new Scan();
				} catch (Exception ex) {
					ret = false;
					break;
				}
			}
			// The same chain as in PowerUp with codes 20, 4 and 6; any nonzero code gives false.
			int re = scan.ctrl(20);
			if (re == 0) {
				ret = true;
				re = scan.ctrl(4);
				if (re == 0) {
					ret = true;
					re = scan.ctrl(6);
					if (re == 0) {
						ret = true;
					} else {
						ret = false;
					}
				} else {
					ret = false;
				}

			} else {
				ret = false;
			}
			break;
		case SENTER_ST907:// 昆明圣特使
			Power.off_ST907_4P2v();
			ret = true;
			break;
		case SENTER_ST308W:
			Power.off();
			ret = true;
			break;
		// 恩科型5821，闪电追风,纳尼亚,小蓝鲸,神行者,蓝天P8,GPC1271 下电
		case EKEMP:
			Misc.uhfEnable(false);// 下电
			ret = true;
			break;
		// 杰宝型5820-65寸下电
		case JIEBAO:
			ret = power_down();
			break;
		// 艾帝下电
		case IDATA:
			re = com.device.serialport.SerialPort.ioctlFromJNI(4);// 下电
			if (re == 0)
				ret = true;
			else
				ret = false;
			break;
		// 华司卡R5卡模块 下电
		case HD508:// 普通RFID
			try {
				HitownAC3508Control.getInstance().close();
				ret = true;
			} catch (Exception ex) {
				ret = false;
			}
			break;
		// 恩科型5821,汉王ALPS_KT45,恩科rfid6657 扫描头下电
		case ALPS_KT45:
			try {
				// If PowerUp never created DevCtrl, nothing is switched off, but the result is
				// still true.
				if (DevCtrl != null)
					DevCtrl.PowerOffDevice();// 下电
				ret = true;
			} catch (IOException e) {
				ret = false;
			}
			break;
		case COMMANDLIST:
			commnandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
			// Runs with the root flag true, like PowerUp, on the same shared list.
			ShellUtils.CommandResult resultzh = ShellUtils.execCommand(commnandList, true);
			commnandList.remove(commnandList.size() - 1);
			if (resultzh.result == 0)
				ret = true;
			else
				ret = false;
			break;
		// 普华芯300-65or100-70寸下电
		case CHAINWAY:
			try {
				module = Module.getInstance();
				// Here the powerOff result decides success, unlike PowerUp, which ignores it.
				ret = module.powerOff(3);
			} catch (ConfigurationException ce) {
				ret = false;
			}
			break;
		// 佳博、中天FM210、OakSea捷易强查插一体机，不下电
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:// CUIUS2_TEST
			// Break with ret still false, so this type always reports false.
			break;
		case SCAN_ALPS_ANDROID_CUIUS2:// 扫描头_下电
			if (scan == null) {
				try {
					scan = new Scan();
				} catch (Exception ex) {
					ret = false;
					break;
				}
			}
			// A single control code, with no chain as in the NEBOARD model.
			re = scan.ctrl(15);
			if (re == 0)
				ret = true;
			else
				ret = false;
			break;
		case NONE:
			ret = true;
			break;
		}
		return ret;
	}

	public String GetDevPath() {
		// NONE is the only type without a case, so it alone gets this default combined string.
		String modelres = "/dev/tty|192.168.1.100";
		switch (ptype) {
		case HANDEHUOER:
			modelres = "/dev/ttyMT1";
			break;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:
			modelres = "/dev/ttyMT0";
			break;
		case SCAN_ALPS_ANDROID_CUIUS2:
			modelres = "/dev/ttyMT1";
			break;
		case ALPS_KT45:
			modelres = "/dev/ttyMT2";
			break;
		case HD508:
			modelres = "/dev/ttyHSL1";
			break;
		case IDATA:
			// The path is not fixed; it comes from the JNI library with index 2.
			modelres = com.device.serialport.SerialPort.getDevPath(2);
			break;
		case JIEBAO:
			modelres = "/dev/ttySAC3";
			break;
		case EKEMP:
			modelres = "/dev/ttyVK3";
			break;
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:
			modelres = "/dev/ttyMT0";
			break;
		case SENTER_ST308W:
			modelres = "/dev/ttyMT3";
			break;
		case SENTER_ST907:
			modelres = "/dev/ttyHS1";
			break;
		case CHAINWAY:
			modelres = "/dev/ttyMT3";
			break;
		case COMMANDLIST:
			modelres = "/dev/ttyMT0";
			break;
		case CZ880:
			modelres = "/dev/ttyHSL1";
			break;
		case XBANG:
			modelres = "/dev/ttyHSL2";
			break;
		case XIANSHI:
			modelres = "/dev/ttyS2";
			break;
		}
		return modelres;
	}
	/**
	 * A missing file returns false without creating it. The value is written as decimal text, for
	 * example 1 becomes the single byte "1". Synchronized so that writes from two threads through
	 * this instance do not interleave.
	 */
	private synchronized boolean writeFile(String filename, int value) {
		try {
			File file = new File( RootPath + filename);
			if (!file.exists())
				return false;

			try (OutputStream out = new FileOutputStream(file)) {
				out.write(Integer.toString(value).getBytes());
				out.flush();
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	private boolean power_up()
	{
		// The order is dc_power, then com, then en. && stops at the first failed write, so earlier
		// writes stay at 1 when a later one fails.
		if (writeFile(dc_power, 1) && writeFile(comstr, 1) && writeFile(en, 1))
		{
			 return true;
		}
		else
			return false;
	}
	private boolean power_down()
	{
		// Reverses the power_up order: en, com, then dc_power. A failure partway leaves the rest
		// at 1.
		if (writeFile(en, 0) && writeFile(comstr, 0) && writeFile(dc_power, 0))
		{
			 return true;
		}
		else
			return false;
	}
	/**
	 * 设备类型
	 *
	 */
	public enum PDATYPE {
		/**
		 * 普华
		 */
		CHAINWAY(1),
		/**
		 * 广和通迷宫
		 */
		COMMANDLIST(2),
		/**
		 * 图迈科技_扫描头
		 */
		SCAN_ALPS_ANDROID_CUIUS2(3),
		/**
		 * 汉王E360T_扫描头
		 */
		ALPS_KT45(4),
		/**
		 * 华司卡R5卡模块
		 */
		HD508(5),
		/**
		 * 艾帝
		 */
		IDATA(6),
		/**
		 * 杰宝
		 */
		JIEBAO(7),
		/**
		 * 恩科
		 */
		EKEMP(8),
		/**
		 * 佳博、中天FM210、OakSeaPOS8 测试RFID
		 */
		SCAN_ALPS_ANDROID_CUIUS2_TEST(9),
		/**
		 * 昆明圣特使 ST308W
		 */
		SENTER_ST308W(10),
		/**
		 * 昆明圣特使 ST907
		 */
		SENTER_ST907(11),
		/**
		 * 新北洋V11UA
		 */
		SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(12),
		/**
		 * 杭州瀚取
		 */
		HANDEHUOER(13),

		/**
		 *  中大型zigbee
		*/
		 CZ880(15),

		/**
		 *  咸史
		 */
		XIANSHI(16),
		/**
		 *  新邦
		 */
		XBANG(17),

		/**
		 * 没有，无需上电
		 */
		NONE(0);

		/**
		 * The numeric code for each constant; 14 is not used.
		 */
		int value;

		private PDATYPE(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Overloads the built-in valueOf(String) for numeric codes. Unknown codes fall to NONE,
		 * for example valueOf(14) gives NONE, which powers nothing and reports true from both
		 * PowerUp and PowerDown.
		 */
		public static PDATYPE valueOf(int value) {
			switch (value) {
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
			case 17:
				return XBANG;
			case 0:
			default:
				return NONE;
			}
		}
	}

}
