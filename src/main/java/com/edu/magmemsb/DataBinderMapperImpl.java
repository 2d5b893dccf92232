/*
 * Data binding mapper for this module; with no layouts registered it creates no bindings itself
 * and leaves binding lookup to the base adapters mapper returned by collectDependencies.
 */
package com.edu.magmemsb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray viewTypeIds;

    private static class InnerLayoutIdLookup {
        /**
         * Empty map, so no layout tag resolves to a layout id through this mapper.
         */
        static final HashMap<String, Integer> layoutIdMap;

        static {
            HashMap<String, Integer> map = new HashMap<String, Integer>(0);
            layoutIdMap = map;
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brNames;
        static {
            SparseArray<String> array = new SparseArray<String>(2);
            brNames = array;
            // Binding resource id 0 maps to the name "_all".
            array.put(0, "_all");
        }
    }

    static {
        SparseIntArray array = new SparseIntArray(0);
        viewTypeIds = array;
    }
    @Override
    public  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // viewTypeIds is empty, so get() returns the default 0 for every id, this check never
        // throws, and every call returns null.
        if (viewTypeIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public  List<DataBinderMapper> collectDependencies() {
        // The framework also consults the mappers listed here, so bindings from the base adapters
        // library still resolve.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
