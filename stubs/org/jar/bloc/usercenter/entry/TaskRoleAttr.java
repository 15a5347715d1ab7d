package org.jar.bloc.usercenter.entry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for BlocSDK's uploaded role attributes: the values that were uploaded.
 */
public class TaskRoleAttr {
    private final Map<String, Object> values;

    public TaskRoleAttr(Map<String, Object> values) {
        this.values = new LinkedHashMap<String, Object>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
