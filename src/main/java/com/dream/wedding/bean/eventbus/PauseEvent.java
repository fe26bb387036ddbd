/*
 * Event class with only an empty constructor and no fields, so its type is the whole message.
 */
package com.dream.wedding.bean.eventbus;

public class PauseEvent {


    public PauseEvent(){
    }
}
