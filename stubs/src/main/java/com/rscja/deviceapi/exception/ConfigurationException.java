// Stand-in for a type of a device SDK (a device is not rebuilt) that the parts only name.
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
}
