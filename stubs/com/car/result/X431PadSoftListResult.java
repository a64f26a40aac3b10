// Stand-in for the X-431 PAD diagnosis web service's result class (com.car.result): no registry
// serves that client library. The answer to a diagnosis-software list query: a code (0 = success),
// its message and the software entries.
package com.car.result;

import java.util.ArrayList;
import java.util.List;

public class X431PadSoftListResult {
    private int code;
    private String message;
    private List<?> dtoList = new ArrayList<Object>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The software entries (the diagnosis app's X431PadSoftDTO objects). */
    public List<?> getDtoList() {
        return dtoList;
    }

    public void setDtoList(List<?> dtoList) {
        this.dtoList = dtoList;
    }
}
