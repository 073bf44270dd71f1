package com.peltelor.architecture.mvp;

/**
 * basic structure of model
 */

public interface IModel {

}
