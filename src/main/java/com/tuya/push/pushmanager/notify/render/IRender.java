package com.tuya.push.pushmanager.notify.render;

/**
 * Declares no methods, so implementing it imposes no contract on a class.
 */
public interface IRender {


}
