/*
 * Checks that the app's generated data-binding mapper lists exactly one dependency, the base
 * adapters' mapper.
 */
package com.galredex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBinderMapper;

import java.util.List;

import org.junit.Test;

public class DataBinderMapperImplTest {

    @Test
    public void collectsTheBaseAdaptersMapper() {
        // collectDependencies returns the mappers of the libraries this module's bindings rely on.
        List<DataBinderMapper> mappers = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, mappers.size());
        assertTrue(mappers.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
