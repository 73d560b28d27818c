package com.ixmelia.richface.delta.adapter;

/**
 * EventBus event posted by CityAdapter once a city has been picked and saved.
 */
public class OnLocationSelected {
}
