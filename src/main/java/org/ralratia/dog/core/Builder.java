package org.ralratia.dog.core;

/**
 * @summary builder interface
 * 
 */
public interface Builder {

    /**
     * build returns the builder itself, as AbstractDefinitionBuilder.build returns this.
     */
    public Builder build();

}
