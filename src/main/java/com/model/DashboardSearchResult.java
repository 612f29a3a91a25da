package com.model;

public class DashboardSearchResult {
}
