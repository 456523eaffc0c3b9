package com.driver.mobility.paya;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the replacement server outside the Android sandbox: one server for the whole
 * run, whatever sandbox a test gets. Every test uses this runner, so there is one sandbox
 * configuration (native-lib can be loaded by one class loader only).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("replacement.server")
                .doNotAcquirePackage("io.netty")
                .doNotAcquirePackage("com.corundumstudio")
                .doNotAcquirePackage("com.fasterxml.jackson")
                .doNotAcquirePackage("org.slf4j")
                .build();
    }
}
