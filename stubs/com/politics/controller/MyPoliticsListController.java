// Stand-in for the politics module's "my politics" list controller: it only names the list kind.
package com.politics.controller;

public class MyPoliticsListController {
}
