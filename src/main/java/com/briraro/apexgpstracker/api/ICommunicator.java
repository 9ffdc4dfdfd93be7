/*
 * Callback contract for results: a list, a count, or one object with a tag code, plus errors.
 */
package com.briraro.apexgpstracker.api;

import java.util.List;

public interface ICommunicator {

    void callbackHandler(List<Object> data);
    
    void callbackHandler(int count);

    void callbackHandler(Object data, int tagCode);

    void errorHandler(Throwable t);

}
