/*
 * Stand-in for the server BMC's IPMI 1.5 card parts that ipmi_sim lacks: text console redirection
 * (used by EvriVex.TCR), the long text commands and the OEM authentication type; a module loaded
 * by ipmi_sim through "loadlib <dir>/tcr/tcr.so <addr>" in lan.conf. It bridges the console to
 * the fake serial port (fake_serial.py on <addr>:9700):
 *   netFn 08h 32h console redirection [request, client IP (4), client UDP port (2, MSB first)]
 *       1 start: connects to the serial port and sends what it prints to the client's UDP port,
 *         from <addr>, as [0, 0, characters]; 80h when the serial port can't be reached
 *       2 stop: closes that connection   3 resync: answered, nothing to resend
 *   netFn 08h 33h key [key code (2), 1 press / 0 release, keyboard]: a pressed character (second
 *       byte 00h), or Enter, Backspace, Tab or Esc (second byte FFh), goes to the serial port
 * and for the SOL of RMCP+ (EvriVex.SOL20) the SOL configuration parameters ipmi_sim lacks, kept
 * here: netFn 0Ch 21h/22h set/get [channel, parameter, ...] of 2 (SOL authentication) and 3
 * (character accumulate interval, send threshold); the others go to ipmi_sim's own handlers;
 * the card's long text commands, netFn 08h 30h [first 80h | last 40h | length or offset (14
 * bits), text]: the pieces of a command (fields each ended by BEL, 07h) are joined and it runs
 * when the last one comes; a request of the header alone reads its answer from the offset given,
 * 36 characters a time, the last piece flagged 40h. They are the paging properties kept here
 * per user (EvriVex.PagerSetting): "usrpropget" user, names... answers "usrpropget", user and
 * name, "RW", value of each; "usrpropset" user name value stores one, answers "usrpropset"
 * "0x0"; "pagingtestown" message pages the session's user, answers "pagingtestown" "0x0" when
 * that user's alphanumeric or numeric paging is enabled, else "0x1"; others are refused (CCh);
 * and the IPMI 1.5 OEM authentication type (5) that the 1.5 sessions of EvriVex (the TCR's
 * session) use and that ipmi_sim has no handler for (it crashes): its auth code is what the
 * client computes for it, that of MD5 (over password, session ID, message, sequence, password),
 * checked against the user's password; lan.conf can't name it, so the module allows it on LAN
 * channel 1 for every privilege level. The client sends the session's other messages
 * unauthenticated and reads the replies so: once the Activate Session reply is signed, such a
 * session goes on with authentication type none.
 * Build: gcc -shared -fPIC -o tcr.so tcr.c   (headers from Debian's libopenipmi-dev)
 */
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>
#include <OpenIPMI/serv.h>
#include <OpenIPMI/mcserv.h>
#include <OpenIPMI/ipmi_auth.h>

static sys_data_t *sys;
static lanserv_data_t *lan;
static struct sockaddr_in bmc, client;
static int udp = -1, serial = -1;
static ipmi_io_t *serial_io;

/* ipmi_sim's built-in transport handlers, taken over before ours replace them */
extern cmd_handler_f transport_netfn_handlers[256];
static cmd_handler_f set_sol_config, get_sol_config;
static unsigned char sol_auth = 0x02, sol_accumulate[2] = { 0x0c, 0x60 };

/* the long text commands: the one being received, the answer being read */
static char text_in[1024], text_out[1024];
static unsigned int in_len, out_len;

/* paging properties per user id */
#define PROPS 10
static const char *prop_names[PROPS] = {
    "ALPHA_BAUD", "ALPHA_PROTOCOL", "ENABLE_ALPHA_PAGING", "ALPHA_PAGERID", "ALPHA_PASSWD",
    "DIAL_STRING", "ENABLE_NUM_PAGING", "PAGING_PHONE_NUM", "NUM_MSG", "MODEM_INIT"
};
static const char *prop_defaults[PROPS] = {
    "0x2580", "8N1", "FALSE", "", "", "ATDT", "FALSE", "", "", "ATZ"
};
static char props[MAX_USERS + 1][PROPS][64];

static void
stop_redirection(void)
{
    if (serial < 0)
	return;
    sys->remove_io_hnd(serial_io);
    close(serial);
    serial = -1;
}

static void
serial_output(int fd, void *cb_data)
{
    unsigned char buf[256];
    ssize_t n = read(fd, buf + 2, sizeof(buf) - 2);

    if (n <= 0) {
	stop_redirection();
	return;
    }
    buf[0] = 0;
    buf[1] = 0;
    sendto(udp, buf, n + 2, 0, (struct sockaddr *) &client, sizeof(client));
}

static void
redirection_control(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		    unsigned int *rdata_len, void *cb_data)
{
    struct sockaddr_in port = bmc;

    if (check_msg_length(msg, 7, rdata, rdata_len))
	return;
    rdata[0] = 0;
    *rdata_len = 1;
    switch (msg->data[0]) {
    case 1:
	stop_redirection();
	memset(&client, 0, sizeof(client));
	client.sin_family = AF_INET;
	memcpy(&client.sin_addr, msg->data + 1, 4);
	client.sin_port = htons((msg->data[5] << 8) | msg->data[6]);
	port.sin_port = htons(9700);
	serial = socket(AF_INET, SOCK_STREAM, 0);
	if (connect(serial, (struct sockaddr *) &port, sizeof(port)) != 0
	    || sys->add_io_hnd(sys, serial, serial_output, NULL, &serial_io) != 0) {
	    close(serial);
	    serial = -1;
	    rdata[0] = 0x80;
	}
	break;
    case 2:
	stop_redirection();
	break;
    case 3:
	break;
    default:
	rdata[0] = 0xcc;
    }
    fprintf(stderr, "tcr: redirection %d -> %02x\n", msg->data[0], rdata[0]);
}

static void
key(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
    unsigned int *rdata_len, void *cb_data)
{
    unsigned char c;

    if (check_msg_length(msg, 4, rdata, rdata_len))
	return;
    rdata[0] = serial < 0 ? 0x80 : 0;
    *rdata_len = 1;
    c = msg->data[0];
    if (serial >= 0 && msg->data[2] == 1
	&& (msg->data[1] == 0 || c == 0x0d || c == 0x08 || c == 0x09 || c == 0x1b))
	write(serial, &c, 1);
}

static void
sol_config(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	   unsigned int *rdata_len, void *cb_data)
{
    int set = msg->cmd == 0x21, param = msg->len >= 2 ? msg->data[1] : -1;
    unsigned char *value = param == 2 ? &sol_auth : sol_accumulate;
    unsigned int n = param == 2 ? 1 : 2;

    if (param != 2 && param != 3) {
	(set ? set_sol_config : get_sol_config)(mc, msg, rdata, rdata_len, cb_data);
	return;
    }
    rdata[0] = 0;
    *rdata_len = 1;
    if (set) {
	if (check_msg_length(msg, 2 + n, rdata, rdata_len))
	    return;
	memcpy(value, msg->data + 2, n);
    } else {
	rdata[1] = 0x11;
	memcpy(rdata + 2, value, n);
	*rdata_len = 2 + n;
    }
}

static int
user_id(lmc_data_t *mc, const char *name)
{
    user_t *users = sys->mc_get_users(mc);
    int i;

    for (i = 1; i <= MAX_USERS; i++)
	if (users[i].username[0] && strlen(name) <= 16
	    && strncmp((char *) users[i].username, name, 16) == 0)
	    return i;
    return -1;
}

static int
session_user(msg_t *msg)
{
    int i;

    for (i = 1; i <= MAX_SESSIONS; i++)
	if (lan->sessions[i].active && lan->sessions[i].sid == msg->sid)
	    return lan->sessions[i].userid;
    return -1;
}

static int
prop(const char *name)
{
    int i;

    for (i = 0; i < PROPS; i++)
	if (strcmp(prop_names[i], name) == 0)
	    return i;
    return -1;
}

static void
answer(const char *field)
{
    if (out_len + strlen(field) + 1 < sizeof(text_out))
	out_len += sprintf(text_out + out_len, "%s\007", field);
}

/* runs the command in text_in; its answer goes to text_out */
static int
text_command(lmc_data_t *mc, msg_t *msg)
{
    char *word[16], *p = text_in, *end;
    int n = 0, id, i, paging;

    text_in[in_len] = 0;
    out_len = 0;
    while (n < 16 && (end = strchr(p, '\007'))) {
	*end = 0;
	word[n++] = p;
	p = end + 1;
    }
    if (n >= 2 && strcmp(word[0], "usrpropget") == 0 && (id = user_id(mc, word[1])) > 0) {
	answer(word[0]);
	answer(word[1]);
	for (i = 2; i < n; i++)
	    if (prop(word[i]) >= 0) {
		answer(word[i]);
		answer("RW");
		answer(props[id][prop(word[i])]);
	    }
	return 0;
    }
    if (n == 4 && strcmp(word[0], "usrpropset") == 0 && (id = user_id(mc, word[1])) > 0
	&& (i = prop(word[2])) >= 0 && strlen(word[3]) < sizeof(props[id][i])) {
	strcpy(props[id][i], word[3]);
	out_len = sprintf(text_out, "usrpropset\0070x0");
	return 0;
    }
    if (n == 2 && strcmp(word[0], "pagingtestown") == 0 && (id = session_user(msg)) > 0) {
	paging = strcmp(props[id][prop("ENABLE_ALPHA_PAGING")], "TRUE") == 0
	    || strcmp(props[id][prop("ENABLE_NUM_PAGING")], "TRUE") == 0;
	out_len = sprintf(text_out, "pagingtestown\007%s", paging ? "0x0" : "0x1");
	fprintf(stderr, "tcr: test page of user %d \"%s\": %s\n", id, word[1], paging ? "sent" : "no paging");
	return 0;
    }
    return 0xcc;
}

static void
long_text_command(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		  unsigned int *rdata_len, void *cb_data)
{
    unsigned int at, n;

    if (check_msg_length(msg, 2, rdata, rdata_len))
	return;
    at = (msg->data[0] & 0x3f) << 8 | msg->data[1];
    rdata[0] = 0;
    *rdata_len = 1;
    if (msg->len == 2) {
	n = at < out_len ? out_len - at : 0;
	n = n > 36 ? 36 : n;
	rdata[1] = (at == 0 ? 0x80 : 0) | (at + n >= out_len ? 0x40 : 0) | (at >> 8);
	rdata[2] = at & 0xff;
	memcpy(rdata + 3, text_out + at, n);
	*rdata_len = 3 + n;
	return;
    }
    if (msg->data[0] & 0x80)
	in_len = 0;
    else if (at != in_len)
	rdata[0] = 0xcc;
    if (in_len + msg->len - 2 >= sizeof(text_in))
	rdata[0] = 0xc7;
    if (rdata[0])
	return;
    memcpy(text_in + in_len, msg->data + 2, msg->len - 2);
    in_len += msg->len - 2;
    if (msg->data[0] & 0x40)
	rdata[0] = text_command(mc, msg);
}

static int
oem_auth_gen(ipmi_authdata_t handle, ipmi_auth_sg_t data[], void *output)
{
    int i;

    for (i = 1; i <= MAX_SESSIONS; i++)
	if (!lan->sessions[i].rmcpplus && lan->sessions[i].authtype == IPMI_AUTHTYPE_OEM)
	    lan->sessions[i].authtype = IPMI_AUTHTYPE_NONE;
    return ipmi_auths[IPMI_AUTHTYPE_MD5].authcode_gen(handle, data, output);
}

int
ipmi_sim_module_init(sys_data_t *s, const char *initstr)
{
    int i, j;

    sys = s;
    memset(&bmc, 0, sizeof(bmc));
    bmc.sin_family = AF_INET;
    inet_pton(AF_INET, initstr, &bmc.sin_addr);
    udp = socket(AF_INET, SOCK_DGRAM, 0);
    bind(udp, (struct sockaddr *) &bmc, sizeof(bmc));
    ipmi_emu_register_cmd_handler(0x08, 0x32, redirection_control, NULL);
    ipmi_emu_register_cmd_handler(0x08, 0x33, key, NULL);
    ipmi_emu_register_cmd_handler(0x08, 0x30, long_text_command, NULL);
    for (i = 0; i <= MAX_USERS; i++)
	for (j = 0; j < PROPS; j++)
	    strcpy(props[i][j], prop_defaults[j]);
    ipmi_auths[IPMI_AUTHTYPE_OEM] = ipmi_auths[IPMI_AUTHTYPE_MD5];
    ipmi_auths[IPMI_AUTHTYPE_OEM].authcode_gen = oem_auth_gen;
    lan = s->chan_set[1]->chan_info;
    for (i = 0; i < NUM_PRIV_LEVEL; i++)
	lan->channel.priv_info[i].allowed_auths |= 1 << IPMI_AUTHTYPE_OEM;
    set_sol_config = transport_netfn_handlers[0x21];
    get_sol_config = transport_netfn_handlers[0x22];
    ipmi_emu_register_cmd_handler(0x0c, 0x21, sol_config, NULL);
    ipmi_emu_register_cmd_handler(0x0c, 0x22, sol_config, NULL);
    return 0;
}
