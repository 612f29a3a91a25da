package com.network.responses;

public class TrackingResponse {
}
