/*
 * Declares no methods; it serves only as a named interface type.
 */
package com.peltelor.thirdplatform;

public interface ThirdPlatformService {

}
