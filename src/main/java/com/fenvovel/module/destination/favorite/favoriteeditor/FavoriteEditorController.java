/*
 * Carries out the commands issued by the favorite editor's state machine, reading and writing
 * entries in a shared key-value store and answering with model events. Loading fills KEY_CATALOGS
 * and picks the add or the edit path from KEY_IS_ADDING. Validation checks KEY_NAME and posts
 * 2018002 on success, or 2001002 with a KEY_ALERT_MESSAGE on failure. In the table, 2018002 is the
 * only event that leads to command 4018003, so the address book is changed and saved only after
 * the name has passed validation. Deleting an address and preparing the category name are separate
 * commands.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

final class FavoriteEditorController extends TransactionHandler implements FavoriteEditorIds {

    public FavoriteEditorController() {
    }
    
    @Override
    protected final void onTransactionResult(ProxyRequest req, String result) {
    }
    
    @Override
    protected final void handleCommand(int id) {
        switch (id) {
            // Issued from state 5 on event 3000001. KEY_CATALOGS gets a fresh list of non-deleted
            // contacts. Then 2018003 moves the table to 17007 when adding, or 2018001 moves it to
            // 17002 when editing.
            case 4018001: {
                putValue(KEY_CATALOGS, filterVisible(MiscDao.getInstance().getAddressBook().getContacts()));
                
                if (getBooleanValue(KEY_IS_ADDING)) {
                    postModelEvent(2018003);
                }
                else {
                    postModelEvent(2018001);
                }
            }
                break;
                
            // The empty check uses the untrimmed name, so a name of only spaces passes it and is
            // then compared as an empty string against labels. Failures set KEY_ALERT_MESSAGE to
            // string 75010 for an empty name or 75007 for a duplicate, then post 2001002.
            case 4018002: {
                String name = getString(KEY_NAME);
                Address addr = (Address)getValue(KEY_ADDRESS);
                
                if (getBooleanValue(KEY_IS_ADDING)) {
                    if (!"".equals(name)) {
                        boolean dup_name = false;
                        // When adding, every stored address except those of kind 2 is compared,
                        // and the first match stops the scan.
                        Vector addresses = MiscDao.getInstance().getAddressBook().getAddresses();

                        for (int i=0; i<addresses.size(); ++i) {
                            Address item = (Address)addresses.elementAt(i);
                            // type 2 entries are not checked for duplicate names
                            if (item.getKind() == 2) {
                                continue;
                            }
                            
                            // The comparison trims the new name and ignores case, but leaves the
                            // label untrimmed: "Home " matches a label "home", while "home" does
                            // not match a label "home ".
                            if (name.trim().equalsIgnoreCase(item.getLabel())) {
                                dup_name = true;
                                break;
                            }
                        }

                        if (!dup_name) {
                            putValue(KEY_NAME, name);
                            postModelEvent(2018002);
                        }
                        else {
                            putValue(KEY_ALERT_MESSAGE, ResourceManager.getInstance().getStringSource().getString(75007, "editfavorite"));
                            postModelEvent(2001002);
                        }
                    }
                    else {
                        putValue(KEY_ALERT_MESSAGE, ResourceManager.getInstance().getStringSource().getString(75010, "editfavorite"));
                        postModelEvent(2001002);
                    }
                } else {
                    if (!"".equals(name)) {
                        // addr must be non-null in edit mode, because its label is read here. A
                        // name equal to the current label, after trimming and ignoring case, is
                        // accepted at once without a scan.
                        if (!name.trim().equalsIgnoreCase(addr.getLabel())) {
                            boolean dup_name = false;
                            Vector addresses = MiscDao.getInstance().getAddressBook().getAddresses();
                            for (int i=0; i<addresses.size(); ++i) {
                                Address item = (Address)addresses.elementAt(i);
                                // The identity check skips only the address being edited. Unlike
                                // the add path, entries of kind 2 are compared here.
                                if (item == addr)
                                    continue;
                                
                                if (name.trim().equalsIgnoreCase(item.getLabel())) {
                                    dup_name = true;
                                    break;
                                }
                            }

                            if (!dup_name) {
                                postModelEvent(2018002);
                            }
                            else {
                                putValue(KEY_ALERT_MESSAGE, ResourceManager.getInstance().getStringSource().getString(75007, "editfavorite"));
                                postModelEvent(2001002);
                            }
                        }
                        else {
                            postModelEvent(2018002);
                        }
                    }
                    else {
                        putValue(KEY_ALERT_MESSAGE, ResourceManager.getInstance().getStringSource().getString(75010, "editfavorite"));
                        postModelEvent(2001002);
                    }
                }
            }
                break;
                 
            // Runs after validation has posted 2018002. catalogs is read up front but used only by
            // the edit path.
            case 4018003: {
                Vector catalogs = MiscDao.getInstance().getAddressBook().getContacts();
                
                Address addr = (Address)getValue(KEY_ADDRESS);
                String name = getString(KEY_NAME);
                if (getBooleanValue(KEY_IS_ADDING)) {
                    
                    // serialize it to copy object
                    byte[] content = SerializerFactory.instance.getAddressSerializer().serializeAddress(addr);
                    Address addressToAdd = SerializerFactory.instance.getAddressSerializer().deserializeAddress(content);
                    
                    // The new entry gets quality 0 if it carries a POI and 1 otherwise. It also
                    // gets kind 3, the validated name as its label and the current time as its
                    // creation time.
                    if (addressToAdd.getPoi() != null) {
                        addressToAdd.setQuality(0);
                    }
                    else {
                        addressToAdd.setQuality(1);
                    }
                    
                    addressToAdd.setKind((byte) 3);
                    addressToAdd.setLabel(name);
                    addressToAdd.setCreateTime(System.currentTimeMillis());
                    
                    // Save to db first
                    Address favorite = MiscDao.getInstance().getAddressBook().addAddress(addressToAdd, false);

                    // Add to catalog if user select
                    Catalog selected = (Catalog)getValue(KEY_SELECTED_CATALOG);
                    // A null KEY_SELECTED_CATALOG leaves the entry returned by addAddress without
                    // an added catalog. Otherwise that entry gets the selected catalog.
                    if (selected != null) {
                        favorite.addCatalog(selected);
                    }
                }
                else {
                    Vector in_catalog = getVector(KEY_CHECKED_CATALOGS);
                    
                    if (addr != null) {
                        AddressBook addressBook = MiscDao.getInstance().getAddressBook();

                        // When no catalog is checked (null or empty list), the address goes into
                        // the book's favorites catalog. Status becomes 1 when the id is 0 or
                        // negative and 3 otherwise: id 0 gives 1, id 42 gives 3.
                        if (in_catalog == null || in_catalog.size() == 0) {
                            addr.addCatalog(addressBook.getMyFavorites());
                            if (addr.getId() <= 0L) {
                                addr.setStatus(1);
                            }
                            else {
                                addr.setStatus(3);
                            }
                        }
                        else if (catalogs != null) {
                            // At most one catalog is added per save. The loop stops at the first
                            // checked, not deleted catalog that does not already hold the address,
                            // with membership matched by catalog name.
                            for (int i=0; i<catalogs.size(); ++i) {
                                Catalog catalog = (Catalog)catalogs.elementAt(i);
                                String typeName = catalog.getName();

                                if (catalog.getStatus() == 2) {
                                    continue;
                                }
                                
                                // contains matches against the checked list by equals on Catalog
                                // objects, while containsContact tests the address's membership by
                                // catalog name.
                                if (in_catalog.contains(catalog) && !AddressBook.containsContact(addr, typeName)) {
                                    addr.addCatalog(catalog);
                                    addr.setStatus(3); 
                                    break;
                                }
                            }
                        }
                    }
                    
                    // The merge with the validated name runs on the edit path whether or not a
                    // catalog was added above.
                    MiscDao.getInstance().getAddressBook().mergeAddress(addr, name);
                }
                
                // A single save persists whichever path ran.
                MiscDao.getInstance().getAddressBook().save();                
            }
                break;
                
            case 4018004: {
                // Issued from state -2147466644 on event 1001001. removeValue supplies the address
                // to delete, and the book is saved right after the removal.
                Address addr = (Address)removeValue(KEY_ADDRESS);
                
                AddressBook addressBook = MiscDao.getInstance().getAddressBook();
                addressBook.removeAddress(addr, false);
                addressBook.save();
            }
                break;

            // Issued from state 1 on event 3001003. Copies KEY_SELECTED_NAME into KEY_EDIT_NAME
            // and refreshes the visible catalog list before posting 2018004.
            case 4018005: {
                putValue(KEY_EDIT_NAME, getString(KEY_SELECTED_NAME));
                putValue(KEY_CATALOGS, filterVisible(MiscDao.getInstance().getAddressBook().getContacts()));
                
                postModelEvent(2018004);
            }
                break;
                
            default:
                break;
        }
    }
    
    // drops catalogs marked deleted (status 2)
    private static Vector filterVisible(Vector catalogs) {
        // Builds a new Vector and keeps the input's order. An empty input gives an empty result.
        Vector ret = new Vector();
        for (int i=0; i<catalogs.size(); ++i) {
            Catalog catalog = (Catalog)catalogs.elementAt(i);
            if (catalog.getStatus() == 2) {
                continue;
            }
            
            ret.addElement(catalog);
        }
        return ret;
    }
}
