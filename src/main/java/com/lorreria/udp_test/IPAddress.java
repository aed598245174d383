/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorreria.udp_test;

public class IPAddress {
}
