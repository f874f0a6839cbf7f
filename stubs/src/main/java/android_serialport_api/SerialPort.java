// Stand-in for a type of a device SDK (a device is not rebuilt) that the parts only name.
package android_serialport_api;

public class SerialPort {
}
