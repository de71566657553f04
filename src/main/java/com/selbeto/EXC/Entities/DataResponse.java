package com.selbeto.EXC.Entities;

import java.util.List;
import java.util.Map;

/** A server reply: a message and rows of named values. */
public class DataResponse {
    public String Message;
    public List<Map<String, String>> Data;
}
