/*
 * Configuration for one binding: the bound and bind names, the input class, and a converter-off
 * flag. When that flag is set, BindingFactoryImpl skips conversion and returns the raw value.
 */
package org.ralratia.dog.bind;

import org.ralratia.dog.core.Configuration;

public interface BindingConfiguration extends Configuration {

    public String getBoundName();

    public void setBoundName(String boundName);

    public Class<?> getInputClass();

    public void setInputClass(Class<?> inputClass);

    public String getBindName();

    public void setBindName(String bindName);

    public boolean isConverterOff();

    public void setConverterOff(boolean converterOff);
}
