package com.fenralia.app.model.news;

/**
 * Base of the data objects that list loaders hand to their callbacks.
 */
public class BaseMessageReciver {
}
