package com.model;

public class SearchDashboard {
}
