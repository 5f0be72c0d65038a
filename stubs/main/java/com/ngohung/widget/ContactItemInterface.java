// Stand-in for the ngohung contact-list library's item type (not served): the app uses it only as
// the type of its contact rows.
package com.ngohung.widget;

public interface ContactItemInterface {
}
