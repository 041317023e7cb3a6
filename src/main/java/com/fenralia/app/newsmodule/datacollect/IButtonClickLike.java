package com.fenralia.app.newsmodule.datacollect;

/**
 * Marks a receiver of like clicks.
 */
public interface IButtonClickLike {
}
