/*
 * Holds no fields, so an instance carries meaning only through its type.
 */
package com.peltelor.app.user.employment.detail;

public class EventChangeStatus {
}
