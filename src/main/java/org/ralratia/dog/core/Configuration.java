package org.ralratia.dog.core;

/**
 * @summary Configuration tag interface
 * 
 */
public interface Configuration {

}
