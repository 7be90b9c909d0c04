/*
 * Has no fields or methods; an instance holds no data.
 */
package com.renlavel.gps.tracker.model;

public class StoppageSummaryDTO {
}
