package com.renvenix.golo3.interfaces.o2o.model;

public class BusinessBean {
}
