package com.pritelio.busreservation.common;

public class Constants {

    //webServices
    public static final String BASE_URL = "http://203.0.113.10:3000/" ;
    public static final String LOGIN_CONTROLLER = "passenger" ;
    public static final String SEARCHBUS_CONTROLLER = "searchbus" ;

    //response
    public static final String RESULT_FAILURE = "failure" ;
    public static final String RESULT_SUCCESS = "success" ;

}
