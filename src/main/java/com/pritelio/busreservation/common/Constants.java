package com.pritelio.busreservation.common;

public class Constants {

    //webServices: the address is a setting, the system property busreservation.baseUrl
    public static final String BASE_URL = System.getProperty("busreservation.baseUrl", "http://203.0.113.10:3000/") ;
    public static final String LOGIN_CONTROLLER = "passenger" ;
    public static final String SEARCHBUS_CONTROLLER = "searchbus" ;

    //response
    public static final String RESULT_FAILURE = "failure" ;
    public static final String RESULT_SUCCESS = "success" ;

}
