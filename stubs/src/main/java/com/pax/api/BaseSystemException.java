// Stand-in for a type of a device SDK (a device is not rebuilt) that the parts only name.
package com.pax.api;

public class BaseSystemException extends Exception {
}
