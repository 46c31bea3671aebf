/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.ixvoto.videostatus.Interface;

public interface OnWhatsAppStatusActionListner {

}
